/*
 * JAXB pair of a required code string and an optional issuer string, marshalled as Cd then Issr.
 * Both are plain text, and this class checks neither format nor length.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryBankTransactionCodeStructure1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryBankTransactionCodeStructure1", propOrder = {
    "cd",
    "issr"
})
public class ProprietaryBankTransactionCodeStructure1 {

    @XmlElement(name = "Cd", required = true)
    protected String cd;
    // Optional. A null issuer is left out of the XML rather than written as an empty element.
    @XmlElement(name = "Issr")
    protected String issr;

    public String getCd() {
        return cd;
    }

    public void setCd(String value) {
        this.cd = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
