/*
 * Pairs a discount amount with an optional type choice, written as Tp then Amt; only Amt is marked
 * required.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for DiscountAmountAndType1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DiscountAmountAndType1", propOrder = {
    "tp",
    "amt"
})
public class DiscountAmountAndType1 {

    @XmlElement(name = "Tp")
    protected DiscountAmountType1Choice tp;
    // Required in the binding, but setAmt accepts null like every setter here, so a caller must
    // set it before marshalling for Amt to be present.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;

    public DiscountAmountType1Choice getTp() {
        return tp;
    }

    public void setTp(DiscountAmountType1Choice value) {
        this.tp = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

}
