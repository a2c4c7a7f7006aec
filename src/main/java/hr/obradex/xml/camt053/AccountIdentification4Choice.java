/*
 * JAXB binding for account identification as either an IBAN element or a generic Othr
 * identification, read and written through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AccountIdentification4Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIdentification4Choice", propOrder = {
    "iban",
    "othr"
})
public class AccountIdentification4Choice {

    // JAXB writes only non-null fields, so setting one of iban or othr and leaving the other null
    // yields a single child element.
    @XmlElement(name = "IBAN")
    protected String iban;
    @XmlElement(name = "Othr")
    protected GenericAccountIdentification1 othr;

    public String getIBAN() {
        return iban;
    }

    public void setIBAN(String value) {
        this.iban = value;
    }

    public GenericAccountIdentification1 getOthr() {
        return othr;
    }

    public void setOthr(GenericAccountIdentification1 value) {
        this.othr = value;
    }

}
