/*
 * Pairs an optional total interest and tax amount with any number of interest records, all bound
 * by JAXB field access.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionInterest4", propOrder = {"ttlIntrstAndTaxAmt","rcrds"})
public class TransactionInterest4 {

    @XmlElement(name = "TtlIntrstAndTaxAmt")
    protected ActiveOrHistoricCurrencyAndAmount ttlIntrstAndTaxAmt;
    @XmlElement(name = "Rcrd")
    protected List<InterestRecord2> rcrds;

    public ActiveOrHistoricCurrencyAndAmount getTtlIntrstAndTaxAmt() {
        return ttlIntrstAndTaxAmt;
    }

    public void setTtlIntrstAndTaxAmt(ActiveOrHistoricCurrencyAndAmount value) {
        this.ttlIntrstAndTaxAmt = value;
    }

    // Creates the record list on first access and returns the live instance, never null. Records
    // that callers add to it are the ones marshalled.
    public List<InterestRecord2> getRcrds() {
        if (rcrds == null) {
            rcrds = new ArrayList<InterestRecord2>();
        }
        return this.rcrds;
    }

}
