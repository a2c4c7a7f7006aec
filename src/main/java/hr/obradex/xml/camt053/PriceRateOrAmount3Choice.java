/*
 * Carries a price either as a currency amount or as a bare decimal rate, read and written by JAXB
 * field access. When both hold values, Amt is emitted before Rate.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PriceRateOrAmount3Choice", propOrder = {"amt","rate"})
public class PriceRateOrAmount3Choice {

    @XmlElement(name = "Amt")
    protected ActiveOrHistoricCurrencyAnd13DecimalAmount amt;
    // Held as a BigDecimal so the decimal text is kept with its exact digits and scale.
    @XmlElement(name = "Rate")
    protected BigDecimal rate;

    public ActiveOrHistoricCurrencyAnd13DecimalAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAnd13DecimalAmount value) {
        this.amt = value;
    }

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal value) {
        this.rate = value;
    }

}
