/*
 * Binds an XML complex type holding up to four single amount details of the same type plus a
 * repeated PrtryAmt list, for JAXB marshalling and unmarshalling. Field access means JAXB reads
 * and writes the fields directly, and propOrder fixes the output order of the five elements. The
 * list has no setter and is created lazily on first read.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for AmountAndCurrencyExchange3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountAndCurrencyExchange3", propOrder = {
    "instdAmt",
    "txAmt",
    "cntrValAmt",
    "anncdPstngAmt",
    "prtryAmts"
})
public class AmountAndCurrencyExchange3 {

    // Null when the element is absent; the setter stores the given reference as is.
    @XmlElement(name = "InstdAmt")
    protected AmountAndCurrencyExchangeDetails3 instdAmt;
    @XmlElement(name = "TxAmt")
    protected AmountAndCurrencyExchangeDetails3 txAmt;
    @XmlElement(name = "CntrValAmt")
    protected AmountAndCurrencyExchangeDetails3 cntrValAmt;
    @XmlElement(name = "AnncdPstngAmt")
    protected AmountAndCurrencyExchangeDetails3 anncdPstngAmt;
    // Bound to repeated PrtryAmt elements; stays null until getPrtryAmts or unmarshalling fills
    // it.
    @XmlElement(name = "PrtryAmt")
    protected List<AmountAndCurrencyExchangeDetails4> prtryAmts;

    public AmountAndCurrencyExchangeDetails3 getInstdAmt() {
        return instdAmt;
    }

    public void setInstdAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.instdAmt = value;
    }

    public AmountAndCurrencyExchangeDetails3 getTxAmt() {
        return txAmt;
    }

    public void setTxAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.txAmt = value;
    }

    public AmountAndCurrencyExchangeDetails3 getCntrValAmt() {
        return cntrValAmt;
    }

    public void setCntrValAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.cntrValAmt = value;
    }

    public AmountAndCurrencyExchangeDetails3 getAnncdPstngAmt() {
        return anncdPstngAmt;
    }

    public void setAnncdPstngAmt(AmountAndCurrencyExchangeDetails3 value) {
        this.anncdPstngAmt = value;
    }

    // Returns the live list, so callers add or remove items on it directly; an absent or empty
    // list marshals no PrtryAmt elements.
    public List<AmountAndCurrencyExchangeDetails4> getPrtryAmts() {
        if (prtryAmts == null) {
            prtryAmts = new ArrayList<AmountAndCurrencyExchangeDetails4>();
        }
        return this.prtryAmts;
    }

}
