/*
 * Carries a creditor reference as two optional children: a type element built from
 * CreditorReferenceType2 and the reference text.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Creditor reference: its type and the reference (model and number).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceInformation2", propOrder = {"tp", "ref"})
public class CreditorReferenceInformation2 {

    // Optional; when null, only Ref is written.
    @XmlElement(name = "Tp")
    protected CreditorReferenceType2 tp;
    // Written as one string, so the model and the number must already be joined by the caller.
    @XmlElement(name = "Ref")
    protected String ref;

    public void setTp(CreditorReferenceType2 value) {
        this.tp = value;
    }

    public void setRef(String value) {
        this.ref = value;
    }
}
