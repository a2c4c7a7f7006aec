/*
 * Carries one transaction inside an entry as a JAXB-bound object. Single-valued parts are plain
 * fields with a getter and setter, while repeated parts are lists reached only through lazily
 * created getters. JAXB reads and writes the fields directly, so the accessors play no part in
 * marshalling, and elements are written in propOrder sequence whatever the field order in code. No
 * element here is marked required, so any field may be null after unmarshalling and callers must
 * check before use. Instances appear inside the TxDtls list of EntryDetails9.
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
 * <p>Java class for EntryTransaction10 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntryTransaction10", propOrder = {
    "refs",
    "amt",
    "cdtDbtInd",
    "amtDtls",
    "avlbties",
    "bkTxCd",
    "chrgs",
    "intrst",
    "rltdPties",
    "rltdAgts",
    "lclInstrm",
    "purp",
    "rltdRmtInves",
    "rmtInf",
    "rltdDts",
    "rltdPric",
    "rltdQties",
    "finInstrmId",
    "tax",
    "rtrInf",
    "corpActn",
    "sfkpgAcct",
    "cshDpsts",
    "cardTx",
    "addtlTxInf",
    "splmtryDatas"
})
public class EntryTransaction10 {

    // Null means no Refs element. The setter does no copying, so the object passed in is shared
    // with the caller.
    @XmlElement(name = "Refs")
    protected TransactionReferences6 refs;
    @XmlElement(name = "Amt")
    protected ActiveOrHistoricCurrencyAndAmount amt;
    // The enum is stored in Java, but the schema-type annotation declares it as plain string text
    // in XML.
    @XmlElement(name = "CdtDbtInd")
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    @XmlElement(name = "AmtDtls")
    protected AmountAndCurrencyExchange3 amtDtls;
    // Each list item is written as its own Avlbty element with no wrapper element, so the plural
    // field name never appears in the XML.
    @XmlElement(name = "Avlbty")
    protected List<CashAvailability1> avlbties;
    @XmlElement(name = "BkTxCd")
    protected BankTransactionCodeStructure4 bkTxCd;
    @XmlElement(name = "Chrgs")
    protected Charges6 chrgs;
    @XmlElement(name = "Intrst")
    protected TransactionInterest4 intrst;
    @XmlElement(name = "RltdPties")
    protected TransactionParties6 rltdPties;
    @XmlElement(name = "RltdAgts")
    protected TransactionAgents5 rltdAgts;
    @XmlElement(name = "LclInstrm")
    protected LocalInstrument2Choice lclInstrm;
    @XmlElement(name = "Purp")
    protected Purpose2Choice purp;
    // Repeated RltdRmtInf elements map to this list item by item, in list order.
    @XmlElement(name = "RltdRmtInf")
    protected List<RemittanceLocation7> rltdRmtInves;
    @XmlElement(name = "RmtInf")
    protected RemittanceInformation16 rmtInf;
    @XmlElement(name = "RltdDts")
    protected TransactionDates3 rltdDts;
    @XmlElement(name = "RltdPric")
    protected TransactionPrice4Choice rltdPric;
    @XmlElement(name = "RltdQties")
    protected List<TransactionQuantities3Choice> rltdQties;
    @XmlElement(name = "FinInstrmId")
    protected SecurityIdentification19 finInstrmId;
    @XmlElement(name = "Tax")
    protected TaxInformation8 tax;
    @XmlElement(name = "RtrInf")
    protected PaymentReturnReason5 rtrInf;
    @XmlElement(name = "CorpActn")
    protected CorporateAction9 corpActn;
    @XmlElement(name = "SfkpgAcct")
    protected SecuritiesAccount19 sfkpgAcct;
    // Each CashDeposit1 becomes one CshDpst element, in list order.
    @XmlElement(name = "CshDpst")
    protected List<CashDeposit1> cshDpsts;
    @XmlElement(name = "CardTx")
    protected CardTransaction17 cardTx;
    // Free text with no length or content check here. Null leaves the AddtlTxInf element out.
    @XmlElement(name = "AddtlTxInf")
    protected String addtlTxInf;
    @XmlElement(name = "SplmtryData")
    protected List<SupplementaryData1> splmtryDatas;

    public TransactionReferences6 getRefs() {
        return refs;
    }

    public void setRefs(TransactionReferences6 value) {
        this.refs = value;
    }

    public ActiveOrHistoricCurrencyAndAmount getAmt() {
        return amt;
    }

    // Setting null removes the Amt element on the next marshal, because nothing here enforces its
    // presence.
    public void setAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.amt = value;
    }

    public CreditDebitCode getCdtDbtInd() {
        return cdtDbtInd;
    }

    public void setCdtDbtInd(CreditDebitCode value) {
        this.cdtDbtInd = value;
    }

    public AmountAndCurrencyExchange3 getAmtDtls() {
        return amtDtls;
    }

    public void setAmtDtls(AmountAndCurrencyExchange3 value) {
        this.amtDtls = value;
    }

    // Creates the list on the first call and returns that same list, so adding to the result
    // changes this transaction. With no setter, replacing the contents means clearing and
    // refilling it.
    public List<CashAvailability1> getAvlbties() {
        if (avlbties == null) {
            avlbties = new ArrayList<CashAvailability1>();
        }
        return this.avlbties;
    }

    public BankTransactionCodeStructure4 getBkTxCd() {
        return bkTxCd;
    }

    public void setBkTxCd(BankTransactionCodeStructure4 value) {
        this.bkTxCd = value;
    }

    public Charges6 getChrgs() {
        return chrgs;
    }

    public void setChrgs(Charges6 value) {
        this.chrgs = value;
    }

    public TransactionInterest4 getIntrst() {
        return intrst;
    }

    public void setIntrst(TransactionInterest4 value) {
        this.intrst = value;
    }

    public TransactionParties6 getRltdPties() {
        return rltdPties;
    }

    public void setRltdPties(TransactionParties6 value) {
        this.rltdPties = value;
    }

    public TransactionAgents5 getRltdAgts() {
        return rltdAgts;
    }

    public void setRltdAgts(TransactionAgents5 value) {
        this.rltdAgts = value;
    }

    public LocalInstrument2Choice getLclInstrm() {
        return lclInstrm;
    }

    public void setLclInstrm(LocalInstrument2Choice value) {
        this.lclInstrm = value;
    }

    public Purpose2Choice getPurp() {
        return purp;
    }

    public void setPurp(Purpose2Choice value) {
        this.purp = value;
    }

    // Uses the same lazy pattern. An empty list marshals to no RltdRmtInf elements, so an absent
    // list and an empty list look the same in XML.
    public List<RemittanceLocation7> getRltdRmtInves() {
        if (rltdRmtInves == null) {
            rltdRmtInves = new ArrayList<RemittanceLocation7>();
        }
        return this.rltdRmtInves;
    }

    public RemittanceInformation16 getRmtInf() {
        return rmtInf;
    }

    public void setRmtInf(RemittanceInformation16 value) {
        this.rmtInf = value;
    }

    public TransactionDates3 getRltdDts() {
        return rltdDts;
    }

    public void setRltdDts(TransactionDates3 value) {
        this.rltdDts = value;
    }

    public TransactionPrice4Choice getRltdPric() {
        return rltdPric;
    }

    public void setRltdPric(TransactionPrice4Choice value) {
        this.rltdPric = value;
    }

    // Returns the live list. Calling it on an instance that had no RltdQties creates an empty list
    // but adds nothing to the output.
    public List<TransactionQuantities3Choice> getRltdQties() {
        if (rltdQties == null) {
            rltdQties = new ArrayList<TransactionQuantities3Choice>();
        }
        return this.rltdQties;
    }

    public SecurityIdentification19 getFinInstrmId() {
        return finInstrmId;
    }

    public void setFinInstrmId(SecurityIdentification19 value) {
        this.finInstrmId = value;
    }

    public TaxInformation8 getTax() {
        return tax;
    }

    public void setTax(TaxInformation8 value) {
        this.tax = value;
    }

    public PaymentReturnReason5 getRtrInf() {
        return rtrInf;
    }

    public void setRtrInf(PaymentReturnReason5 value) {
        this.rtrInf = value;
    }

    public CorporateAction9 getCorpActn() {
        return corpActn;
    }

    public void setCorpActn(CorporateAction9 value) {
        this.corpActn = value;
    }

    public SecuritiesAccount19 getSfkpgAcct() {
        return sfkpgAcct;
    }

    public void setSfkpgAcct(SecuritiesAccount19 value) {
        this.sfkpgAcct = value;
    }

    // Returns the live list of cash deposits and creates it on first use.
    public List<CashDeposit1> getCshDpsts() {
        if (cshDpsts == null) {
            cshDpsts = new ArrayList<CashDeposit1>();
        }
        return this.cshDpsts;
    }

    public CardTransaction17 getCardTx() {
        return cardTx;
    }

    public void setCardTx(CardTransaction17 value) {
        this.cardTx = value;
    }

    public String getAddtlTxInf() {
        return addtlTxInf;
    }

    public void setAddtlTxInf(String value) {
        this.addtlTxInf = value;
    }

    // Returns the live list and creates it on first use. Order in the list is the order of
    // SplmtryData elements written.
    public List<SupplementaryData1> getSplmtryDatas() {
        if (splmtryDatas == null) {
            splmtryDatas = new ArrayList<SupplementaryData1>();
        }
        return this.splmtryDatas;
    }

}
