/*
 * Binds eleven XML elements in a fixed order: five Boolean flags, four enum codes, one string and
 * a nested CardholderAuthentication2. Only CardDataNtryMd is marked required; every other field
 * may stay null and is then left out on marshal. JAXB reads and writes the fields directly, so the
 * accessors add no checks.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for PaymentContext3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentContext3", propOrder = {
    "cardPres",
    "crdhldrPres",
    "onLineCntxt",
    "attndncCntxt",
    "txEnvt",
    "txChanl",
    "attndntMsgCpbl",
    "attndntLang",
    "cardDataNtryMd",
    "fllbckInd",
    "authntcnMtd"
})
public class PaymentContext3 {

    // These are Boolean wrappers rather than primitives, so null means the element was absent,
    // which is distinct from an explicit false. Unboxing a null result from isCardPres into a
    // boolean throws NullPointerException.
    @XmlElement(name = "CardPres")
    protected Boolean cardPres;
    @XmlElement(name = "CrdhldrPres")
    protected Boolean crdhldrPres;
    @XmlElement(name = "OnLineCntxt")
    protected Boolean onLineCntxt;
    // Each enum field carries the string schema type, so it is written as the plain text of its
    // XmlEnum constant.
    @XmlElement(name = "AttndncCntxt")
    @XmlSchemaType(name = "string")
    protected AttendanceContext1Code attndncCntxt;
    @XmlElement(name = "TxEnvt")
    @XmlSchemaType(name = "string")
    protected TransactionEnvironment1Code txEnvt;
    @XmlElement(name = "TxChanl")
    @XmlSchemaType(name = "string")
    protected TransactionChannel1Code txChanl;
    @XmlElement(name = "AttndntMsgCpbl")
    protected Boolean attndntMsgCpbl;
    // This is a plain string, and no format check is applied here.
    @XmlElement(name = "AttndntLang")
    protected String attndntLang;
    // This is the only required element here. It is still null until set or unmarshalled, and a
    // null value leaves the element out of the output.
    @XmlElement(name = "CardDataNtryMd", required = true)
    @XmlSchemaType(name = "string")
    protected CardDataReading1Code cardDataNtryMd;
    @XmlElement(name = "FllbckInd")
    protected Boolean fllbckInd;
    // This is a nested object, and setting it to null drops the whole AuthntcnMtd element.
    @XmlElement(name = "AuthntcnMtd")
    protected CardholderAuthentication2 authntcnMtd;

    // The name is isCardPres, yet the method returns a Boolean that may be null, so compare the
    // result with Boolean.TRUE rather than unboxing it.
    public Boolean isCardPres() {
        return cardPres;
    }

    public void setCardPres(Boolean value) {
        this.cardPres = value;
    }

    public Boolean isCrdhldrPres() {
        return crdhldrPres;
    }

    public void setCrdhldrPres(Boolean value) {
        this.crdhldrPres = value;
    }

    public Boolean isOnLineCntxt() {
        return onLineCntxt;
    }

    public void setOnLineCntxt(Boolean value) {
        this.onLineCntxt = value;
    }

    public AttendanceContext1Code getAttndncCntxt() {
        return attndncCntxt;
    }

    public void setAttndncCntxt(AttendanceContext1Code value) {
        this.attndncCntxt = value;
    }

    public TransactionEnvironment1Code getTxEnvt() {
        return txEnvt;
    }

    public void setTxEnvt(TransactionEnvironment1Code value) {
        this.txEnvt = value;
    }

    public TransactionChannel1Code getTxChanl() {
        return txChanl;
    }

    public void setTxChanl(TransactionChannel1Code value) {
        this.txChanl = value;
    }

    public Boolean isAttndntMsgCpbl() {
        return attndntMsgCpbl;
    }

    public void setAttndntMsgCpbl(Boolean value) {
        this.attndntMsgCpbl = value;
    }

    public String getAttndntLang() {
        return attndntLang;
    }

    public void setAttndntLang(String value) {
        this.attndntLang = value;
    }

    public CardDataReading1Code getCardDataNtryMd() {
        return cardDataNtryMd;
    }

    public void setCardDataNtryMd(CardDataReading1Code value) {
        this.cardDataNtryMd = value;
    }

    public Boolean isFllbckInd() {
        return fllbckInd;
    }

    public void setFllbckInd(Boolean value) {
        this.fllbckInd = value;
    }

    public CardholderAuthentication2 getAuthntcnMtd() {
        return authntcnMtd;
    }

    public void setAuthntcnMtd(CardholderAuthentication2 value) {
        this.authntcnMtd = value;
    }

}
