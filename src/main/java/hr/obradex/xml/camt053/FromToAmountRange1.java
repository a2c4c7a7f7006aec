/*
 * Bounds an amount range by two AmountRangeBoundary1 values, written as FrAmt then ToAmt. Nothing
 * here checks that the lower bound is below the upper.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for FromToAmountRange1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FromToAmountRange1", propOrder = {
    "frAmt",
    "toAmt"
})
public class FromToAmountRange1 {

    // Both boundaries are marked required for the schema, but the setters accept null and no check
    // is made in this class.
    @XmlElement(name = "FrAmt", required = true)
    protected AmountRangeBoundary1 frAmt;
    @XmlElement(name = "ToAmt", required = true)
    protected AmountRangeBoundary1 toAmt;

    public AmountRangeBoundary1 getFrAmt() {
        return frAmt;
    }

    public void setFrAmt(AmountRangeBoundary1 value) {
        this.frAmt = value;
    }

    public AmountRangeBoundary1 getToAmt() {
        return toAmt;
    }

    public void setToAmt(AmountRangeBoundary1 value) {
        this.toAmt = value;
    }

}
