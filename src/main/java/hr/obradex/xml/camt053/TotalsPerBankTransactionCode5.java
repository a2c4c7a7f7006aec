/*
 * Binds the totals for one bank transaction code: an entry count, a sum, a net amount, credit and
 * debit totals, a forecast flag, the required code, availability entries and a date. JAXB writes
 * the fields directly in propOrder order. Only the availability list is lazily created, and every
 * other accessor just gets or replaces its field.
 */
package hr.obradex.xml.camt053;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TotalsPerBankTransactionCode5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalsPerBankTransactionCode5", propOrder = {
    "nbOfNtries",
    "sum",
    "ttlNetNtry",
    "cdtNtries",
    "dbtNtries",
    "fcstInd",
    "bkTxCd",
    "avlbties",
    "dt"
})
public class TotalsPerBankTransactionCode5 {

    // The entry count is kept as a String, exactly as read, so nothing here parses or checks it as
    // a number.
    @XmlElement(name = "NbOfNtries")
    protected String nbOfNtries;
    // A BigDecimal keeps the sum's exact decimal value.
    @XmlElement(name = "Sum")
    protected BigDecimal sum;
    @XmlElement(name = "TtlNetNtry")
    protected AmountAndDirection35 ttlNetNtry;
    @XmlElement(name = "CdtNtries")
    protected NumberAndSumOfTransactions1 cdtNtries;
    @XmlElement(name = "DbtNtries")
    protected NumberAndSumOfTransactions1 dbtNtries;
    // A Boolean wrapper, so it stays null when the element is absent.
    @XmlElement(name = "FcstInd")
    protected Boolean fcstInd;
    // Marked required in the mapping, though this class never checks it, so the field is null if
    // BkTxCd is missing.
    @XmlElement(name = "BkTxCd", required = true)
    protected BankTransactionCodeStructure4 bkTxCd;
    // Each repeated Avlbty element becomes one CashAvailability1 entry, in document order.
    @XmlElement(name = "Avlbty")
    protected List<CashAvailability1> avlbties;
    @XmlElement(name = "Dt")
    protected DateAndDateTime2Choice dt;

    public String getNbOfNtries() {
        return nbOfNtries;
    }

    public void setNbOfNtries(String value) {
        this.nbOfNtries = value;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal value) {
        this.sum = value;
    }

    public AmountAndDirection35 getTtlNetNtry() {
        return ttlNetNtry;
    }

    public void setTtlNetNtry(AmountAndDirection35 value) {
        this.ttlNetNtry = value;
    }

    public NumberAndSumOfTransactions1 getCdtNtries() {
        return cdtNtries;
    }

    public void setCdtNtries(NumberAndSumOfTransactions1 value) {
        this.cdtNtries = value;
    }

    public NumberAndSumOfTransactions1 getDbtNtries() {
        return dbtNtries;
    }

    public void setDbtNtries(NumberAndSumOfTransactions1 value) {
        this.dbtNtries = value;
    }

    // Returns the Boolean wrapper, which may be null. Unboxing it straight to boolean throws
    // NullPointerException when the element was absent.
    public Boolean isFcstInd() {
        return fcstInd;
    }

    public void setFcstInd(Boolean value) {
        this.fcstInd = value;
    }

    public BankTransactionCodeStructure4 getBkTxCd() {
        return bkTxCd;
    }

    public void setBkTxCd(BankTransactionCodeStructure4 value) {
        this.bkTxCd = value;
    }

    // Creates and stores an empty ArrayList the first time it finds null, then keeps returning the
    // same live list. With no setter, this list is how callers change the availability entries.
    public List<CashAvailability1> getAvlbties() {
        if (avlbties == null) {
            avlbties = new ArrayList<CashAvailability1>();
        }
        return this.avlbties;
    }

    public DateAndDateTime2Choice getDt() {
        return dt;
    }

    public void setDt(DateAndDateTime2Choice value) {
        this.dt = value;
    }

}
