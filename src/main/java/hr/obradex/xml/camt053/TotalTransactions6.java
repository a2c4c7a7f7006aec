/*
 * Binds statement totals: an overall count and sum, credit totals, debit totals and a list of
 * totals per bank transaction code. JAXB reads and writes the fields directly in propOrder order.
 * The per-code totals are reached only through a lazily created list.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TotalTransactions6 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalTransactions6", propOrder = {
    "ttlNtries",
    "ttlCdtNtries",
    "ttlDbtNtries",
    "ttlNtriesPerBkTxCds"
})
public class TotalTransactions6 {

    @XmlElement(name = "TtlNtries")
    protected NumberAndSumOfTransactions4 ttlNtries;
    // Credit and debit totals share one type, which differs from the overall total's type.
    @XmlElement(name = "TtlCdtNtries")
    protected NumberAndSumOfTransactions1 ttlCdtNtries;
    @XmlElement(name = "TtlDbtNtries")
    protected NumberAndSumOfTransactions1 ttlDbtNtries;
    // The element name is singular. Each repeated TtlNtriesPerBkTxCd element becomes one list
    // entry, in document order.
    @XmlElement(name = "TtlNtriesPerBkTxCd")
    protected List<TotalsPerBankTransactionCode5> ttlNtriesPerBkTxCds;

    public NumberAndSumOfTransactions4 getTtlNtries() {
        return ttlNtries;
    }

    public void setTtlNtries(NumberAndSumOfTransactions4 value) {
        this.ttlNtries = value;
    }

    public NumberAndSumOfTransactions1 getTtlCdtNtries() {
        return ttlCdtNtries;
    }

    public void setTtlCdtNtries(NumberAndSumOfTransactions1 value) {
        this.ttlCdtNtries = value;
    }

    public NumberAndSumOfTransactions1 getTtlDbtNtries() {
        return ttlDbtNtries;
    }

    public void setTtlDbtNtries(NumberAndSumOfTransactions1 value) {
        this.ttlDbtNtries = value;
    }

    // Creates an empty ArrayList when the field is null and returns that same list from then on.
    // Callers add or remove entries directly, and an empty list produces no elements when
    // marshalled.
    public List<TotalsPerBankTransactionCode5> getTtlNtriesPerBkTxCds() {
        if (ttlNtriesPerBkTxCds == null) {
            ttlNtriesPerBkTxCds = new ArrayList<TotalsPerBankTransactionCode5>();
        }
        return this.ttlNtriesPerBkTxCds;
    }

}
