/*
 * Records one interest item as fields bound directly in propOrder sequence. Amt and CdtDbtInd are
 * the only elements marked required, and the type, rate, period, reason and tax are optional. The
 * amount carries no sign of its own here, so its direction is read from CdtDbtInd alongside it.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for InterestRecord2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InterestRecord2", propOrder = {
    "amt",
    "cdtDbtInd",
    "tp",
    "rate",
    "frToDt",
    "rsn",
    "tax"
})
public class InterestRecord2 {

    // Marked required for the schema, but the setter accepts null and no check is made in this
    // class.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    // Required, and declared as plain string text in the schema although stored as the
    // CreditDebitCode enum.
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // Holds an InterestType1Choice, which gives either an InterestType1Code or a proprietary
    // string.
    @XmlElement(name = "Tp")
    protected InterestType1Choice tp;
    @XmlElement(name = "Rate")
    protected Rate4 rate;
    @XmlElement(name = "FrToDt")
    protected DateTimePeriod1 frToDt;
    // Free-text reason with no check here.
    @XmlElement(name = "Rsn")
    protected String rsn;
    // Null leaves the Tax element out.
    @XmlElement(name = "Tax")
    protected TaxCharges2 tax;

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

    public void setCdtDbtInd(CreditDebitCode value) {
        this.cdtDbtInd = value;
    }

    public InterestType1Choice getTp() {
        return tp;
    }

    public void setTp(InterestType1Choice value) {
        this.tp = value;
    }

    public Rate4 getRate() {
        return rate;
    }

    public void setRate(Rate4 value) {
        this.rate = value;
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
