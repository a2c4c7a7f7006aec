/*
 * Pairs an Amt value with optional CcyXchg details, bound field by field to XML by JAXB in Amt
 * then CcyXchg order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AmountAndCurrencyExchangeDetails3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountAndCurrencyExchangeDetails3", propOrder = {
    "amt",
    "ccyXchg"
})
public class AmountAndCurrencyExchangeDetails3 {

    // Marked required for the schema, yet the setter accepts null and nothing here checks it.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    // Left null when the XML has no CcyXchg element.
    @XmlElement(name = "CcyXchg")
    protected CurrencyExchange5 ccyXchg;

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

    public CurrencyExchange5 getCcyXchg() {
        return ccyXchg;
    }

    public void setCcyXchg(CurrencyExchange5 value) {
        this.ccyXchg = value;
    }

}
