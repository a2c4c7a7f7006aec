/*
 * JAXB binding for account interest: an optional type, any number of Rate elements, an optional
 * period, reason and tax, written in propOrder order.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AccountInterest4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountInterest4", propOrder = {
    "tp",
    "rates",
    "frToDt",
    "rsn",
    "tax"
})
public class AccountInterest4 {

    @XmlElement(name = "Tp")
    protected InterestType1Choice tp;
    // Repeated Rate elements unmarshal into this one list in document order.
    @XmlElement(name = "Rate")
    protected List<Rate4> rates;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriod1 frToDt;
    @XmlElement(name = "Rsn")
    protected String rsn;
    @XmlElement(name = "Tax")
    protected TaxCharges2 tax;

    public InterestType1Choice getTp() {
        return tp;
    }

    public void setTp(InterestType1Choice value) {
        this.tp = value;
    }

    // Created on first call and returned live: callers add rates through getRates().add(...), as
    // there is no setter; an empty list marshals no Rate element.
    public List<Rate4> getRates() {
        if (rates == null) {
            rates = new ArrayList<Rate4>();
        }
        return this.rates;
    }

    public DateTimePeriod1 getFrToDt() {
        return frToDt;
    }

    public void setFrToDt(DateTimePeriod1 value) {
        this.frToDt = value;
    }

    public String getRsn() {
        return rsn;
    }

    public void setRsn(String value) {
        this.rsn = value;
    }

    public TaxCharges2 getTax() {
        return tax;
    }

    public void setTax(TaxCharges2 value) {
        this.tax = value;
    }

}
