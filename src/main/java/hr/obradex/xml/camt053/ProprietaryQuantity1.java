/*
 * JAXB pair of a type label and a quantity, marshalled as Tp then Qty. Both are declared required.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryQuantity1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryQuantity1", propOrder = {
    "tp",
    "qty"
})
public class ProprietaryQuantity1 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    // The quantity is kept as text and never parsed, so "1.50" and "1.5" remain distinct strings.
    // Convert it to a number before doing arithmetic.
    @XmlElement(name = "Qty", required = true)
    protected String qty;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String value) {
        this.qty = value;
    }

}
