/*
 * Describes why a payment was returned: the original bank transaction code, the originator, a
 * reason choice and free-text additional information. JAXB maps each of these to its element field
 * by field. The single values have plain getters and setters, while the repeating text element is
 * exposed only as a live list.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentReturnReason5", propOrder = {"orgnlBkTxCd","orgtr","rsn","addtlInves"})
public class PaymentReturnReason5 {

    @XmlElement(name = "OrgnlBkTxCd")
    protected BankTransactionCodeStructure4 orgnlBkTxCd;
    @XmlElement(name = "Orgtr")
    protected PartyIdentification135 orgtr;
    @XmlElement(name = "Rsn")
    protected ReturnReason5Choice rsn;
    // Each AddtlInf element becomes one string in this list, in document order.
    @XmlElement(name = "AddtlInf")
    protected List<String> addtlInves;

    public BankTransactionCodeStructure4 getOrgnlBkTxCd() {
        return orgnlBkTxCd;
    }

    public void setOrgnlBkTxCd(BankTransactionCodeStructure4 value) {
        this.orgnlBkTxCd = value;
    }

    public PartyIdentification135 getOrgtr() {
        return orgtr;
    }

    public void setOrgtr(PartyIdentification135 value) {
        this.orgtr = value;
    }

    public ReturnReason5Choice getRsn() {
        return rsn;
    }

    public void setRsn(ReturnReason5Choice value) {
        this.rsn = value;
    }

    // Creates the list on first call, so callers never get null. There is no setter, so add
    // entries to the returned list directly.
    public List<String> getAddtlInves() {
        if (addtlInves == null) {
            addtlInves = new ArrayList<String>();
        }
        return this.addtlInves;
    }

}
