/*
 * Holds a creditor reference string with an optional structured type that describes it, written as
 * Tp then Ref. Both elements are optional, so either may be null. The type's own
 * code-or-proprietary choice is held one level down, in CreditorReferenceType2.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CreditorReferenceInformation2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceInformation2", propOrder = {
    "tp",
    "ref"
})
public class CreditorReferenceInformation2 {

    @XmlElement(name = "Tp")
    protected CreditorReferenceType2 tp;
    @XmlElement(name = "Ref")
    protected String ref;

    public CreditorReferenceType2 getTp() {
        return tp;
    }

    public void setTp(CreditorReferenceType2 value) {
        this.tp = value;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String value) {
        this.ref = value;
    }

}
