/*
 * Collects the identifiers a transaction can carry for JAXB binding: each is an optional string
 * element, plus a repeatable proprietary reference list. Fields are read and written directly
 * (FIELD access) in the element order propOrder lists. An absent element leaves its field null,
 * and a null field is omitted on output. Only the Prtry list has no setter and is created lazily
 * by its getter.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TransactionReferences6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionReferences6", propOrder = {
    "msgId",
    "acctSvcrRef",
    "pmtInfId",
    "instrId",
    "endToEndId",
    "uetr",
    "txId",
    "mndtId",
    "chqNb",
    "clrSysRef",
    "acctOwnrTxId",
    "acctSvcrTxId",
    "mktInfrstrctrTxId",
    "prcgId",
    "prtries"
})
public class TransactionReferences6 {

    // Like the other single strings here it is not required, so the getter returns null when MsgId
    // was missing from the input.
    @XmlElement(name = "MsgId")
    protected String msgId;
    @XmlElement(name = "AcctSvcrRef")
    protected String acctSvcrRef;
    @XmlElement(name = "PmtInfId")
    protected String pmtInfId;
    @XmlElement(name = "InstrId")
    protected String instrId;
    @XmlElement(name = "EndToEndId")
    protected String endToEndId;
    // Bound to the element UETR; its accessors are getUETR and setUETR, with the upper-case
    // spelling kept rather than following the field name.
    @XmlElement(name = "UETR")
    protected String uetr;
    @XmlElement(name = "TxId")
    protected String txId;
    @XmlElement(name = "MndtId")
    protected String mndtId;
    @XmlElement(name = "ChqNb")
    protected String chqNb;
    @XmlElement(name = "ClrSysRef")
    protected String clrSysRef;
    @XmlElement(name = "AcctOwnrTxId")
    protected String acctOwnrTxId;
    @XmlElement(name = "AcctSvcrTxId")
    protected String acctSvcrTxId;
    @XmlElement(name = "MktInfrstrctrTxId")
    protected String mktInfrstrctrTxId;
    @XmlElement(name = "PrcgId")
    protected String prcgId;
    // Holds every Prtry element in document order; it may stay null until getPrtries is first
    // called, so code reading the field directly must allow for null.
    @XmlElement(name = "Prtry")
    protected List<ProprietaryReference1> prtries;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String value) {
        this.msgId = value;
    }

    public String getAcctSvcrRef() {
        return acctSvcrRef;
    }

    public void setAcctSvcrRef(String value) {
        this.acctSvcrRef = value;
    }

    public String getPmtInfId() {
        return pmtInfId;
    }

    public void setPmtInfId(String value) {
        this.pmtInfId = value;
    }

    public String getInstrId() {
        return instrId;
    }

    public void setInstrId(String value) {
        this.instrId = value;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public void setEndToEndId(String value) {
        this.endToEndId = value;
    }

    public String getUETR() {
        return uetr;
    }

    public void setUETR(String value) {
        this.uetr = value;
    }

    public String getTxId() {
        return txId;
    }

    public void setTxId(String value) {
        this.txId = value;
    }

    public String getMndtId() {
        return mndtId;
    }

    public void setMndtId(String value) {
        this.mndtId = value;
    }

    public String getChqNb() {
        return chqNb;
    }

    public void setChqNb(String value) {
        this.chqNb = value;
    }

    public String getClrSysRef() {
        return clrSysRef;
    }

    public void setClrSysRef(String value) {
        this.clrSysRef = value;
    }

    public String getAcctOwnrTxId() {
        return acctOwnrTxId;
    }

    public void setAcctOwnrTxId(String value) {
        this.acctOwnrTxId = value;
    }

    public String getAcctSvcrTxId() {
        return acctSvcrTxId;
    }

    public void setAcctSvcrTxId(String value) {
        this.acctSvcrTxId = value;
    }

    public String getMktInfrstrctrTxId() {
        return mktInfrstrctrTxId;
    }

    public void setMktInfrstrctrTxId(String value) {
        this.mktInfrstrctrTxId = value;
    }

    public String getPrcgId() {
        return prcgId;
    }

    public void setPrcgId(String value) {
        this.prcgId = value;
    }

    // Returns the live list, creating an empty one when nothing was unmarshalled; callers add
    // entries with getPrtries().add(item), which JAXB then marshals after PrcgId.
    public List<ProprietaryReference1> getPrtries() {
        if (prtries == null) {
            prtries = new ArrayList<ProprietaryReference1>();
        }
        return this.prtries;
    }

}
