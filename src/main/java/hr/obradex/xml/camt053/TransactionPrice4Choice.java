/*
 * Gives a transaction price either as a list of proprietary prices or as one deal price, bound by
 * JAXB field access. Prtry elements are written before DealPric.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransactionPrice4Choice", propOrder = {"prtries","dealPric"})
public class TransactionPrice4Choice {

    @XmlElement(name = "Prtry")
    protected List<ProprietaryPrice2> prtries;
    @XmlElement(name = "DealPric")
    protected Price7 dealPric;

    // Never returns null: an empty list is created on first call and kept for later calls.
    public List<ProprietaryPrice2> getPrtries() {
        if (prtries == null) {
            prtries = new ArrayList<ProprietaryPrice2>();
        }
        return this.prtries;
    }

    public Price7 getDealPric() {
        return dealPric;
    }

    public void setDealPric(Price7 value) {
        this.dealPric = value;
    }

}
