/*
 * Holds one track record: an optional track number and a track value the mapping declares
 * required. JAXB binds both strings through the fields, writing TrckNb before TrckVal.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TrackData1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackData1", propOrder = {
    "trckNb",
    "trckVal"
})
public class TrackData1 {

    @XmlElement(name = "TrckNb")
    protected String trckNb;
    // Nothing here enforces the required flag, so an absent TrckVal leaves the field null.
    @XmlElement(name = "TrckVal", required = true)
    protected String trckVal;

    public String getTrckNb() {
        return trckNb;
    }

    public void setTrckNb(String value) {
        this.trckNb = value;
    }

    public String getTrckVal() {
        return trckVal;
    }

    public void setTrckVal(String value) {
        this.trckVal = value;
    }

}
