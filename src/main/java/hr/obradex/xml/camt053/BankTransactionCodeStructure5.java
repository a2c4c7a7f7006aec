/*
 * Middle level of the Domn code tree: a Cd text plus the required Fmly object, which in turn holds
 * its own Cd and SubFmlyCd.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BankTransactionCodeStructure5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankTransactionCodeStructure5", propOrder = {
    "cd",
    "fmly"
})
public class BankTransactionCodeStructure5 {

    // Plain string, so no code list is checked when reading or writing.
    @XmlElement(name = "Cd", required = true)
    protected String cd;
    @XmlElement(name = "Fmly", required = true)
    protected BankTransactionCodeStructure6 fmly;

    public String getCd() {
        return cd;
    }

    public void setCd(String value) {
        this.cd = value;
    }

    public BankTransactionCodeStructure6 getFmly() {
        return fmly;
    }

    public void setFmly(BankTransactionCodeStructure6 value) {
        this.fmly = value;
    }

}
