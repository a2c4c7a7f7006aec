/*
 * Describes one end of an amount range as a BdryAmt decimal and an Incl flag, bound to XML by JAXB
 * in that order.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AmountRangeBoundary1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountRangeBoundary1", propOrder = {
    "bdryAmt",
    "incl"
})
public class AmountRangeBoundary1 {

    @XmlElement(name = "BdryAmt", required = true)
    protected BigDecimal bdryAmt;
    // A primitive, so a missing Incl element leaves it false and absence cannot be told apart from
    // an explicit false.
    @XmlElement(name = "Incl")
    protected boolean incl;

    public BigDecimal getBdryAmt() {
        return bdryAmt;
    }

    public void setBdryAmt(BigDecimal value) {
        this.bdryAmt = value;
    }

    public boolean isIncl() {
        return incl;
    }

    public void setIncl(boolean value) {
        this.incl = value;
    }

}
