/*
 * Carries a transaction code as a Domn part and a Prtry part, each an optional nested JAXB type.
 * Domn leads on through BankTransactionCodeStructure5 to the Fmly object and its Cd and SubFmlyCd
 * texts.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BankTransactionCodeStructure4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankTransactionCodeStructure4", propOrder = {
    "domn",
    "prtry"
})
public class BankTransactionCodeStructure4 {

    @XmlElement(name = "Domn")
    protected BankTransactionCodeStructure5 domn;
    // Set independently of domn; either, both or neither may be present.
    @XmlElement(name = "Prtry")
    protected ProprietaryBankTransactionCodeStructure1 prtry;

    public BankTransactionCodeStructure5 getDomn() {
        return domn;
    }

    public void setDomn(BankTransactionCodeStructure5 value) {
        this.domn = value;
    }

    public ProprietaryBankTransactionCodeStructure1 getPrtry() {
        return prtry;
    }

    public void setPrtry(ProprietaryBankTransactionCodeStructure1 value) {
        this.prtry = value;
    }

}
