/*
 * Binds a tax information block to Java: creditor and debtor parties, reference data, totals, a
 * date, a sequence number and a list of tax records. JAXB reads and writes the fields directly in
 * the propOrder sequence. The scalar accessors only get or replace references, while records are
 * reached through a lazily created live list.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for TaxInformation7 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxInformation7", propOrder = {
    "cdtr",
    "dbtr",
    "ultmtDbtr",
    "admstnZone",
    "refNb",
    "mtd",
    "ttlTaxblBaseAmt",
    "ttlTaxAmt",
    "dt",
    "seqNb",
    "rcrds"
})
public class TaxInformation7 {

    @XmlElement(name = "Cdtr")
    protected TaxParty1 cdtr;
    @XmlElement(name = "Dbtr")
    protected TaxParty2 dbtr;
    // The ultimate debtor uses the same party type as Dbtr, so it can carry an authorisation as
    // well.
    @XmlElement(name = "UltmtDbtr")
    protected TaxParty2 ultmtDbtr;
    @XmlElement(name = "AdmstnZone")
    protected String admstnZone;
    @XmlElement(name = "RefNb")
    protected String refNb;
    @XmlElement(name = "Mtd")
    protected String mtd;
    @XmlElement(name = "TtlTaxblBaseAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlTaxblBaseAmt;
    @XmlElement(name = "TtlTaxAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlTaxAmt;
    // The field is a Calendar, but the element is handled as text of XML type date. Adapter2
    // converts between that text and the Calendar in both directions.
    @XmlElement(name = "Dt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar dt;
    // Held as BigDecimal, so a sequence number with a fraction or a large value is kept exactly.
    @XmlElement(name = "SeqNb")
    protected BigDecimal seqNb;
    // Each repeated Rcrd element becomes one TaxRecord2, in document order.
    @XmlElement(name = "Rcrd")
    protected List<TaxRecord2> rcrds;

    public TaxParty1 getCdtr() {
        return cdtr;
    }

    public void setCdtr(TaxParty1 value) {
        this.cdtr = value;
    }

    public TaxParty2 getDbtr() {
        return dbtr;
    }

    public void setDbtr(TaxParty2 value) {
        this.dbtr = value;
    }

    public TaxParty2 getUltmtDbtr() {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(TaxParty2 value) {
        this.ultmtDbtr = value;
    }

    public String getAdmstnZone() {
        return admstnZone;
    }

    public void setAdmstnZone(String value) {
        this.admstnZone = value;
    }

    public String getRefNb() {
        return refNb;
    }

    public void setRefNb(String value) {
        this.refNb = value;
    }

    public String getMtd() {
        return mtd;
    }

    public void setMtd(String value) {
        this.mtd = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getTtlTaxblBaseAmt() {
        return ttlTaxblBaseAmt;
    }

    public void setTtlTaxblBaseAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.ttlTaxblBaseAmt = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getTtlTaxAmt() {
        return ttlTaxAmt;
    }

    public void setTtlTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.ttlTaxAmt = value;
    }

    public Calendar getDt() {
        return dt;
    }

    // Stores the caller's Calendar itself, so later changes the caller makes to that object also
    // change this date.
    public void setDt(Calendar value) {
        this.dt = value;
    }

    public BigDecimal getSeqNb() {
        return seqNb;
    }

    public void setSeqNb(BigDecimal value) {
        this.seqNb = value;
    }

    // Creates and stores an empty ArrayList when the field is null, then always returns that same
    // list. Adding to or removing from it is the only way to change the records, and an empty list
    // marshals to no Rcrd elements.
    public List<TaxRecord2> getRcrds() {
        if (rcrds == null) {
            rcrds = new ArrayList<TaxRecord2>();
        }
        return this.rcrds;
    }

}
