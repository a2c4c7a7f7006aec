/*
 * Pairs a tax amount with an optional choice of type. JAXB binds the two fields directly, writing
 * Tp before Amt.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TaxAmountAndType1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxAmountAndType1", propOrder = {
    "tp",
    "amt"
})
public class TaxAmountAndType1 {

    @XmlElement(name = "Tp")
    protected TaxAmountType1Choice tp;
    // The mapping declares Amt required, but no code here enforces it, so an absent element leaves
    // null.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;

    public TaxAmountType1Choice getTp() {
        return tp;
    }

    public void setTp(TaxAmountType1Choice value) {
        this.tp = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

}
