/*
 * Holds an entry count and a decimal sum as two optional XML elements, written in the order
 * NbOfNtries, Sum. JAXB accesses the fields directly, and a null field leaves its element out.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for NumberAndSumOfTransactions1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberAndSumOfTransactions1", propOrder = {
    "nbOfNtries",
    "sum"
})
public class NumberAndSumOfTransactions1 {

    // The count is kept as text, so no numeric check or conversion happens here.
    @XmlElement(name = "NbOfNtries")
    protected String nbOfNtries;
    @XmlElement(name = "Sum")
    protected BigDecimal sum;

    public String getNbOfNtries() {
        return nbOfNtries;
    }

    public void setNbOfNtries(String value) {
        this.nbOfNtries = value;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal value) {
        this.sum = value;
    }

}
