/*
 * Groups the parties and accounts of one transaction for JAXB binding, with element order fixed by
 * propOrder. JAXB fills the fields directly through FIELD access. The single-valued party and
 * account fields have no required flag and stay null when their element is absent. The repeated
 * Prtry elements collect into one list.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TransactionParties6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionParties6", propOrder = {
    "initgPty",
    "dbtr",
    "dbtrAcct",
    "ultmtDbtr",
    "cdtr",
    "cdtrAcct",
    "ultmtCdtr",
    "tradgPty",
    "prtries"
})
public class TransactionParties6 {

    @XmlElement(name = "InitgPty")
    protected Party40Choice initgPty;
    @XmlElement(name = "Dbtr")
    protected Party40Choice dbtr;
    @XmlElement(name = "DbtrAcct")
    protected CashAccount38 dbtrAcct;
    @XmlElement(name = "UltmtDbtr")
    protected Party40Choice ultmtDbtr;
    @XmlElement(name = "Cdtr")
    protected Party40Choice cdtr;
    @XmlElement(name = "CdtrAcct")
    protected CashAccount38 cdtrAcct;
    @XmlElement(name = "UltmtCdtr")
    protected Party40Choice ultmtCdtr;
    @XmlElement(name = "TradgPty")
    protected Party40Choice tradgPty;
    // Each Prtry element in the XML becomes one list entry, in document order; there is no setter,
    // so callers change it only through getPrtries.
    @XmlElement(name = "Prtry")
    protected List<ProprietaryParty5> prtries;

    public Party40Choice getInitgPty() {
        return initgPty;
    }

    public void setInitgPty(Party40Choice value) {
        this.initgPty = value;
    }

    public Party40Choice getDbtr() {
        return dbtr;
    }

    public void setDbtr(Party40Choice value) {
        this.dbtr = value;
    }

    public CashAccount38 getDbtrAcct() {
        return dbtrAcct;
    }

    public void setDbtrAcct(CashAccount38 value) {
        this.dbtrAcct = value;
    }

    public Party40Choice getUltmtDbtr() {
        return ultmtDbtr;
    }

    public void setUltmtDbtr(Party40Choice value) {
        this.ultmtDbtr = value;
    }

    public Party40Choice getCdtr() {
        return cdtr;
    }

    public void setCdtr(Party40Choice value) {
        this.cdtr = value;
    }

    public CashAccount38 getCdtrAcct() {
        return cdtrAcct;
    }

    public void setCdtrAcct(CashAccount38 value) {
        this.cdtrAcct = value;
    }

    public Party40Choice getUltmtCdtr() {
        return ultmtCdtr;
    }

    public void setUltmtCdtr(Party40Choice value) {
        this.ultmtCdtr = value;
    }

    public Party40Choice getTradgPty() {
        return tradgPty;
    }

    public void setTradgPty(Party40Choice value) {
        this.tradgPty = value;
    }

    // Creates the list on first call when none was unmarshalled, so it never returns null; it
    // hands back the live list itself, so additions by the caller are marshalled.
    public List<ProprietaryParty5> getPrtries() {
        if (prtries == null) {
            prtries = new ArrayList<ProprietaryParty5>();
        }
        return this.prtries;
    }

}
