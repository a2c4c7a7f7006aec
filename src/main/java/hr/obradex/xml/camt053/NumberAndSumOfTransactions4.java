/*
 * Adds a third optional element, TtlNetNtry, holding an AmountAndDirection35, to the count-and-sum
 * shape. JAXB reads and writes all three straight through the fields in the propOrder sequence,
 * and null fields are not marshalled.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for NumberAndSumOfTransactions4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberAndSumOfTransactions4", propOrder = {
    "nbOfNtries",
    "sum",
    "ttlNetNtry"
})
public class NumberAndSumOfTransactions4 {

    // This is kept as text, and nothing in this class parses or checks it as a number.
    @XmlElement(name = "NbOfNtries")
    protected String nbOfNtries;
    @XmlElement(name = "Sum")
    protected BigDecimal sum;
    @XmlElement(name = "TtlNetNtry")
    protected AmountAndDirection35 ttlNetNtry;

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

    public AmountAndDirection35 getTtlNetNtry() {
        return ttlNetNtry;
    }

    public void setTtlNetNtry(AmountAndDirection35 value) {
        this.ttlNetNtry = value;
    }

}
