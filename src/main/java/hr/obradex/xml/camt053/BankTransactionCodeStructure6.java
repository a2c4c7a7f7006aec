/*
 * Innermost level of the Domn code tree, holding two required texts, Cd and SubFmlyCd, read and
 * written in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BankTransactionCodeStructure6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BankTransactionCodeStructure6", propOrder = {
    "cd",
    "subFmlyCd"
})
public class BankTransactionCodeStructure6 {

    // Both strings are marked required but are only stored; a null value is left out on output
    // rather than rejected.
    @XmlElement(name = "Cd", required = true)
    protected String cd;
    @XmlElement(name = "SubFmlyCd", required = true)
    protected String subFmlyCd;

    public String getCd() {
        return cd;
    }

    public void setCd(String value) {
        this.cd = value;
    }

    public String getSubFmlyCd() {
        return subFmlyCd;
    }

    public void setSubFmlyCd(String value) {
        this.subFmlyCd = value;
    }

}
