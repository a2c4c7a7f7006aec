/*
 * Groups one optional BatchInformation2 with any number of EntryTransaction10 items, and JAXB
 * binds both by field in the order Btch then TxDtls.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for EntryDetails9 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EntryDetails9", propOrder = {
    "btch",
    "txDtls"
})
public class EntryDetails9 {

    @XmlElement(name = "Btch")
    protected BatchInformation2 btch;
    @XmlElement(name = "TxDtls")
    protected List<EntryTransaction10> txDtls;

    public BatchInformation2 getBtch() {
        return btch;
    }

    public void setBtch(BatchInformation2 value) {
        this.btch = value;
    }

    // Creates the list on the first call and returns that same list. Because there is no setter,
    // callers add transactions through it, and an empty list writes no TxDtls elements.
    public List<EntryTransaction10> getTxDtls() {
        if (txDtls == null) {
            txDtls = new ArrayList<EntryTransaction10>();
        }
        return this.txDtls;
    }

}
