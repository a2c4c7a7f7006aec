/*
 * Summarises aggregated card activity through an AddtlSvc code, TxCtgy and SaleRcncltnId texts, a
 * CardSequenceNumberRange1 and a DateOrDateTimePeriod1Choice, all optional and written by JAXB in
 * propOrder sequence.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CardAggregated2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardAggregated2", propOrder = {
    "addtlSvc",
    "txCtgy",
    "saleRcncltnId",
    "seqNbRg",
    "txDtRg"
})
public class CardAggregated2 {

    // Enum field declared as an xs:string schema type, so the code appears as its constant's name.
    @XmlElement(name = "AddtlSvc")
    @XmlSchemaType(name = "string")
    protected CardPaymentServiceType2Code addtlSvc;
    // Free text; any value is accepted and written back unchanged.
    @XmlElement(name = "TxCtgy")
    protected String txCtgy;
    @XmlElement(name = "SaleRcncltnId")
    protected String saleRcncltnId;
    // Holds FrstTx and LastTx as plain strings, so no numeric order between them is enforced.
    @XmlElement(name = "SeqNbRg")
    protected CardSequenceNumberRange1 seqNbRg;
    // Nested choice type; null when no TxDtRg element is given.
    @XmlElement(name = "TxDtRg")
    protected DateOrDateTimePeriod1Choice txDtRg;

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

    public CardSequenceNumberRange1 getSeqNbRg() {
        return seqNbRg;
    }

    public void setSeqNbRg(CardSequenceNumberRange1 value) {
        this.seqNbRg = value;
    }

    public DateOrDateTimePeriod1Choice getTxDtRg() {
        return txDtRg;
    }

    public void setTxDtRg(DateOrDateTimePeriod1Choice value) {
        this.txDtRg = value;
    }

}
