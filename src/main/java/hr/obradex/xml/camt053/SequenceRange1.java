/*
 * JAXB pair of start and end sequence values, both required and marshalled as FrSeq then ToSeq.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for SequenceRange1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SequenceRange1", propOrder = {
    "frSeq",
    "toSeq"
})
public class SequenceRange1 {

    // Both bounds are plain text and are never compared here. Compared as strings they sort
    // lexically, so "10" comes before "9".
    @XmlElement(name = "FrSeq", required = true)
    protected String frSeq;
    @XmlElement(name = "ToSeq", required = true)
    protected String toSeq;

    public String getFrSeq() {
        return frSeq;
    }

    public void setFrSeq(String value) {
        this.frSeq = value;
    }

    public String getToSeq() {
        return toSeq;
    }

    public void setToSeq(String value) {
        this.toSeq = value;
    }

}
