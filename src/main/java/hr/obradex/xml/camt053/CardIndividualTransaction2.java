/*
 * Describes one card transaction through twelve optional elements, from ICCRltdData to VldtnSeqNb,
 * bound to XML by JAXB in propOrder sequence. Most values are plain strings stored unchanged;
 * PmtCntxt, TxId and Pdct are nested objects, AddtlSvc is an enum, and VldtnDt is a Calendar
 * converted by an adapter. Getters return the stored references and setters replace them without
 * copying.
 */
package hr.obradex.xml.camt053;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;


/**
 * <p>Java class for CardIndividualTransaction2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardIndividualTransaction2", propOrder = {
    "iccRltdData",
    "pmtCntxt",
    "addtlSvc",
    "txCtgy",
    "saleRcncltnId",
    "saleRefNb",
    "rePresntmntRsn",
    "seqNb",
    "txId",
    "pdct",
    "vldtnDt",
    "vldtnSeqNb"
})
public class CardIndividualTransaction2 {

    // Kept as a String, so whatever text the XML holds is passed through without decoding.
    @XmlElement(name = "ICCRltdData")
    protected String iccRltdData;
    @XmlElement(name = "PmtCntxt")
    protected PaymentContext3 pmtCntxt;
    // Declared as an xs:string schema type, so the code appears by its constant name.
    @XmlElement(name = "AddtlSvc")
    @XmlSchemaType(name = "string")
    protected CardPaymentServiceType2Code addtlSvc;
    @XmlElement(name = "TxCtgy")
    protected String txCtgy;
    @XmlElement(name = "SaleRcncltnId")
    protected String saleRcncltnId;
    @XmlElement(name = "SaleRefNb")
    protected String saleRefNb;
    @XmlElement(name = "RePresntmntRsn")
    protected String rePresntmntRsn;
    // Sequence numbers stay text, so leading zeros such as 0007 survive a round trip.
    @XmlElement(name = "SeqNb")
    protected String seqNb;
    @XmlElement(name = "TxId")
    protected TransactionIdentifier1 txId;
    @XmlElement(name = "Pdct")
    protected Product2 pdct;
    // type = String.class tells JAXB the XML side is text; Adapter2 turns that text into the
    // Calendar on read and back on write, and the schema type marks it as xs:date.
    @XmlElement(name = "VldtnDt", type = String.class)
    @XmlJavaTypeAdapter(Adapter2 .class)
    @XmlSchemaType(name = "date")
    protected Calendar vldtnDt;
    @XmlElement(name = "VldtnSeqNb")
    protected String vldtnSeqNb;

    public String getICCRltdData() {
        return iccRltdData;
    }

    public void setICCRltdData(String value) {
        this.iccRltdData = value;
    }

    public PaymentContext3 getPmtCntxt() {
        return pmtCntxt;
    }

    public void setPmtCntxt(PaymentContext3 value) {
        this.pmtCntxt = value;
    }

    public CardPaymentServiceType2Code getAddtlSvc() {
        return addtlSvc;
    }

    public void setAddtlSvc(CardPaymentServiceType2Code value) {
        this.addtlSvc = value;
    }

    public String getTxCtgy() {
        return txCtgy;
    }

    public void setTxCtgy(String value) {
        this.txCtgy = value;
    }

    public String getSaleRcncltnId() {
        return saleRcncltnId;
    }

    public void setSaleRcncltnId(String value) {
        this.saleRcncltnId = value;
    }

    public String getSaleRefNb() {
        return saleRefNb;
    }

    public void setSaleRefNb(String value) {
        this.saleRefNb = value;
    }

    public String getRePresntmntRsn() {
        return rePresntmntRsn;
    }

    public void setRePresntmntRsn(String value) {
        this.rePresntmntRsn = value;
    }

    public String getSeqNb() {
        return seqNb;
    }

    public void setSeqNb(String value) {
        this.seqNb = value;
    }

    public TransactionIdentifier1 getTxId() {
        return txId;
    }

    public void setTxId(TransactionIdentifier1 value) {
        this.txId = value;
    }

    public Product2 getPdct() {
        return pdct;
    }

    public void setPdct(Product2 value) {
        this.pdct = value;
    }

    public Calendar getVldtnDt() {
        return vldtnDt;
    }

    // The Calendar reference is stored, not copied, so later changes to the caller's object show
    // up here.
    public void setVldtnDt(Calendar value) {
        this.vldtnDt = value;
    }

    // Like seqNb, kept as text and not checked against any range.
    public String getVldtnSeqNb() {
        return vldtnSeqNb;
    }

    public void setVldtnSeqNb(String value) {
        this.vldtnSeqNb = value;
    }

}
