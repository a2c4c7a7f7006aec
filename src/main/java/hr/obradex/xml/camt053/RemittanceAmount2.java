/*
 * JAXB holder for remittance amounts: three optional single amounts and three repeating lists.
 * They are marshalled interleaved in propOrder as DuePyblAmt, DscntApldAmt, CdtNoteAmt, TaxAmt,
 * AdjstmntAmtAndRsn, RmtdAmt. Nothing computes one amount from another; each is stored as given.
 * Single values use getter/setter pairs, while each list is created on first access and edited in
 * place by callers.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for RemittanceAmount2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceAmount2", propOrder = {
    "duePyblAmt",
    "dscntApldAmts",
    "cdtNoteAmt",
    "taxAmts",
    "adjstmntAmtAndRsns",
    "rmtdAmt"
})
public class RemittanceAmount2 {

    @XmlElement(name = "DuePyblAmt")
    protected ActiveOrHistoricCurrencyAndAmount duePyblAmt;
    // Each list entry is marshalled as its own DscntApldAmt element, so the plural field name
    // never appears in the XML.
    @XmlElement(name = "DscntApldAmt")
    protected List<DiscountAmountAndType1> dscntApldAmts;
    @XmlElement(name = "CdtNoteAmt")
    protected ActiveOrHistoricCurrencyAndAmount cdtNoteAmt;
    @XmlElement(name = "TaxAmt")
    protected List<TaxAmountAndType1> taxAmts;
    @XmlElement(name = "AdjstmntAmtAndRsn")
    protected List<DocumentAdjustment1> adjstmntAmtAndRsns;
    // Stored independently of the other amounts. For a due amount of 100 with a discount of 5,
    // nothing here sets the remitted amount to 95.
    @XmlElement(name = "RmtdAmt")
    protected ActiveOrHistoricCurrencyAndAmount rmtdAmt;

    public ActiveOrHistoricCurrencyAndAmount getDuePyblAmt() {
        return duePyblAmt;
    }

    public void setDuePyblAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.duePyblAmt = value;
    }

    // Returns the same live list on every call, creating an empty one first if needed. There is no
    // setter, so entries are added through this list.
    public List<DiscountAmountAndType1> getDscntApldAmts() {
        if (dscntApldAmts == null) {
            dscntApldAmts = new ArrayList<DiscountAmountAndType1>();
        }
        return this.dscntApldAmts;
    }

    public ActiveOrHistoricCurrencyAndAmount getCdtNoteAmt() {
        return cdtNoteAmt;
    }

    public void setCdtNoteAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.cdtNoteAmt = value;
    }

    // Same lazy pattern. The result is never null, and each entry is written as a separate TaxAmt
    // element between CdtNoteAmt and AdjstmntAmtAndRsn.
    public List<TaxAmountAndType1> getTaxAmts() {
        if (taxAmts == null) {
            taxAmts = new ArrayList<TaxAmountAndType1>();
        }
        return this.taxAmts;
    }

    public List<DocumentAdjustment1> getAdjstmntAmtAndRsns() {
        if (adjstmntAmtAndRsns == null) {
            adjstmntAmtAndRsns = new ArrayList<DocumentAdjustment1>();
        }
        return this.adjstmntAmtAndRsns;
    }

    public ActiveOrHistoricCurrencyAndAmount getRmtdAmt() {
        return rmtdAmt;
    }

    public void setRmtdAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.rmtdAmt = value;
    }

}
