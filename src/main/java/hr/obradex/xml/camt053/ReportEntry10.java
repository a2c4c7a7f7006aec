/*
 * JAXB holder for one report entry with nineteen elements, marshalled strictly in propOrder from
 * NtryRef through AddtlNtryInf. Four are declared required (Amt, CdtDbtInd, Sts, BkTxCd), but
 * every setter accepts null and nothing here enforces them. Single values use getter/setter pairs.
 * The two repeating elements, availability and entry details, are lists created on first access
 * and filled in place. Nested objects are stored and returned by reference, so edits made through
 * a getter change this entry directly.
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
 * <p>Java class for ReportEntry10 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReportEntry10", propOrder = {
    "ntryRef",
    "amt",
    "cdtDbtInd",
    "rvslInd",
    "sts",
    "bookgDt",
    "valDt",
    "acctSvcrRef",
    "avlbties",
    "bkTxCd",
    "comssnWvrInd",
    "addtlInfInd",
    "amtDtls",
    "chrgs",
    "techInptChanl",
    "intrst",
    "cardTx",
    "ntryDtls",
    "addtlNtryInf"
})
public class ReportEntry10 {

    @XmlElement(name = "NtryRef")
    protected String ntryRef;
    // The amount and the credit/debit indicator are separate required fields. Nothing here derives
    // one from the other, so both have to be set.
    @XmlElement(name = "Amt", required = true)
    protected ActiveOrHistoricCurrencyAndAmount amt;
    @XmlElement(name = "CdtDbtInd", required = true)
    @XmlSchemaType(name = "string")
    protected CreditDebitCode cdtDbtInd;
    // Boxed Boolean: null means the element is absent, which is distinct from false.
    @XmlElement(name = "RvslInd")
    protected Boolean rvslInd;
    @XmlElement(name = "Sts", required = true)
    protected EntryStatus1Choice sts;
    // Booking date and value date share the DateAndDateTime2Choice type but are separate fields.
    // Setting one leaves the other null.
    @XmlElement(name = "BookgDt")
    protected DateAndDateTime2Choice bookgDt;
    @XmlElement(name = "ValDt")
    protected DateAndDateTime2Choice valDt;
    @XmlElement(name = "AcctSvcrRef")
    protected String acctSvcrRef;
    // Each list entry is marshalled as a separate Avlbty element. The field name differs from the
    // element name.
    @XmlElement(name = "Avlbty")
    protected List<CashAvailability1> avlbties;
    @XmlElement(name = "BkTxCd", required = true)
    protected BankTransactionCodeStructure4 bkTxCd;
    @XmlElement(name = "ComssnWvrInd")
    protected Boolean comssnWvrInd;
    @XmlElement(name = "AddtlInfInd")
    protected MessageIdentification2 addtlInfInd;
    @XmlElement(name = "AmtDtls")
    protected AmountAndCurrencyExchange3 amtDtls;
    @XmlElement(name = "Chrgs")
    protected Charges6 chrgs;
    @XmlElement(name = "TechInptChanl")
    protected TechnicalInputChannel1Choice techInptChanl;
    @XmlElement(name = "Intrst")
    protected TransactionInterest4 intrst;
    @XmlElement(name = "CardTx")
    protected CardEntry4 cardTx;
    @XmlElement(name = "NtryDtls")
    protected List<EntryDetails9> ntryDtls;
    @XmlElement(name = "AddtlNtryInf")
    protected String addtlNtryInf;

    public String getNtryRef() {
        return ntryRef;
    }

    public void setNtryRef(String value) {
        this.ntryRef = value;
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

    // Returns null when RvslInd was absent. Unboxing that directly, as in an if condition, throws
    // NullPointerException; Boolean.TRUE.equals on the result avoids this.
    public Boolean isRvslInd() {
        return rvslInd;
    }

    public void setRvslInd(Boolean value) {
        this.rvslInd = value;
    }

    public EntryStatus1Choice getSts() {
        return sts;
    }

    public void setSts(EntryStatus1Choice value) {
        this.sts = value;
    }

    public DateAndDateTime2Choice getBookgDt() {
        return bookgDt;
    }

    public void setBookgDt(DateAndDateTime2Choice value) {
        this.bookgDt = value;
    }

    public DateAndDateTime2Choice getValDt() {
        return valDt;
    }

    public void setValDt(DateAndDateTime2Choice value) {
        this.valDt = value;
    }

    public String getAcctSvcrRef() {
        return acctSvcrRef;
    }

    public void setAcctSvcrRef(String value) {
        this.acctSvcrRef = value;
    }

    // Never null. The first call creates the list, and later calls return that same live list.
    // There is no setter, so callers add availability entries here.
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

    // Nullable like isRvslInd: null stands for an absent element, and unboxing null throws
    // NullPointerException.
    public Boolean isComssnWvrInd() {
        return comssnWvrInd;
    }

    public void setComssnWvrInd(Boolean value) {
        this.comssnWvrInd = value;
    }

    public MessageIdentification2 getAddtlInfInd() {
        return addtlInfInd;
    }

    public void setAddtlInfInd(MessageIdentification2 value) {
        this.addtlInfInd = value;
    }

    public AmountAndCurrencyExchange3 getAmtDtls() {
        return amtDtls;
    }

    public void setAmtDtls(AmountAndCurrencyExchange3 value) {
        this.amtDtls = value;
    }

    public Charges6 getChrgs() {
        return chrgs;
    }

    public void setChrgs(Charges6 value) {
        this.chrgs = value;
    }

    public TechnicalInputChannel1Choice getTechInptChanl() {
        return techInptChanl;
    }

    public void setTechInptChanl(TechnicalInputChannel1Choice value) {
        this.techInptChanl = value;
    }

    public TransactionInterest4 getIntrst() {
        return intrst;
    }

    public void setIntrst(TransactionInterest4 value) {
        this.intrst = value;
    }

    public CardEntry4 getCardTx() {
        return cardTx;
    }

    public void setCardTx(CardEntry4 value) {
        this.cardTx = value;
    }

    // Lazily created like getAvlbties. Each entry becomes one NtryDtls element, written after
    // CardTx and before AddtlNtryInf as propOrder fixes.
    public List<EntryDetails9> getNtryDtls() {
        if (ntryDtls == null) {
            ntryDtls = new ArrayList<EntryDetails9>();
        }
        return this.ntryDtls;
    }

    public String getAddtlNtryInf() {
        return addtlNtryInf;
    }

    public void setAddtlNtryInf(String value) {
        this.addtlNtryInf = value;
    }

}
