/*
 * Holds the FrstTx and LastTx ends of a range as optional strings, bound to XML by JAXB in that
 * order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CardSequenceNumberRange1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardSequenceNumberRange1", propOrder = {
    "frstTx",
    "lastTx"
})
public class CardSequenceNumberRange1 {

    // Both ends are text, so nothing compares them; for example FrstTx 10 and LastTx 9 are
    // accepted as they stand.
    @XmlElement(name = "FrstTx")
    protected String frstTx;
    @XmlElement(name = "LastTx")
    protected String lastTx;

    public String getFrstTx() {
        return frstTx;
    }

    public void setFrstTx(String value) {
        this.frstTx = value;
    }

    public String getLastTx() {
        return lastTx;
    }

    public void setLastTx(String value) {
        this.lastTx = value;
    }

}
