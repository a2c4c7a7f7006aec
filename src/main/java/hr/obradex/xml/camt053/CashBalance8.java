/*
 * Models a balance entry: its type, an amount with a credit or debit sign, a date, and two
 * repeatable child lists for credit lines and availability splits. JAXB fills and writes the
 * fields directly, in propOrder order. Single-valued fields have plain getters and setters. Both
 * lists have no setter: each is created on first access and returned live.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CashBalance8 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashBalance8", propOrder = {
    "tp",
    "cdtLines",
    "amt",
    "cdtDbtInd",
    "dt",
    "avlbties"
})
public class CashBalance8 {

    @XmlElement(name = "Tp", required = true)
    protected BalanceType13 tp;
    @XmlElement(name = "CdtLine")
    protected List<CreditLine3> cdtLines;
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    @XmlElement(name = "Dt", required = true)
    protected DateAndDateTime2Choice dt;
    @XmlElement(name = "Avlbty")
    protected List<CashAvailability1> avlbties;

    public BalanceType13 getTp() {
        return tp;
    }

    public void setTp(BalanceType13 value) {
        this.tp = value;
    }

    // Creates the list on the first call, so callers never get null. Callers add entries to the
    // returned list itself, for example getCdtLines().add(line), because there is no setter to
    // replace it.
    public List<CreditLine3> getCdtLines() {
        if (cdtLines == null) {
            cdtLines = new ArrayList<CreditLine3>();
        }
        return this.cdtLines;
    }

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

    public DateAndDateTime2Choice getDt() {
        return dt;
    }

    public void setDt(DateAndDateTime2Choice value) {
        this.dt = value;
    }

    // Uses the same lazy pattern as getCdtLines: an empty ArrayList is made on the first call, and
    // that same instance is returned afterwards.
    public List<CashAvailability1> getAvlbties() {
        if (avlbties == null) {
            avlbties = new ArrayList<CashAvailability1>();
        }
        return this.avlbties;
    }

}
