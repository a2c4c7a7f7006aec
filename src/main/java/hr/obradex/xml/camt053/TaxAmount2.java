/*
 * Carries a tax amount breakdown made of a rate, a taxable base, a total and any number of detail
 * entries. JAXB binds the fields directly in the propOrder sequence, and callers reach the details
 * only through the list getter.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TaxAmount2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxAmount2", propOrder = {
    "rate",
    "taxblBaseAmt",
    "ttlAmt",
    "dtls"
})
public class TaxAmount2 {

    @XmlElement(name = "Rate")
    protected BigDecimal rate;
    @XmlElement(name = "TaxblBaseAmt")
    protected ActiveOrHistoricCurrencyAndAmount taxblBaseAmt;
    @XmlElement(name = "TtlAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlAmt;
    // Each repeated Dtls element becomes one entry, in document order. There is no setter, so
    // callers change this content only through the list that getDtls returns.
    @XmlElement(name = "Dtls")
    protected List<TaxRecordDetails2> dtls;

    public BigDecimal getRate() {
        return rate;
    }

    public void setRate(BigDecimal value) {
        this.rate = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getTaxblBaseAmt() {
        return taxblBaseAmt;
    }

    public void setTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.taxblBaseAmt = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getTtlAmt() {
        return ttlAmt;
    }

    public void setTtlAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.ttlAmt = value;
    }

    // When the field is null, this creates an empty ArrayList, stores it and returns it. Later
    // calls return that same live list, so additions show up in what gets marshalled. An empty
    // list writes no Dtls elements.
    public List<TaxRecordDetails2> getDtls() {
        if (dtls == null) {
            dtls = new ArrayList<TaxRecordDetails2>();
        }
        return this.dtls;
    }

}
