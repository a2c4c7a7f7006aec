/*
 * JAXB pair of a free-text type and a reference string, marshalled in Tp, Ref order. Both are
 * declared required, yet the setters take any value, including null. This class checks neither
 * length nor pattern.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryReference1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryReference1", propOrder = {
    "tp",
    "ref"
})
public class ProprietaryReference1 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Ref", required = true)
    protected String ref;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        this.ref = value;
    }

}
