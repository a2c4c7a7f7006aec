/*
 * JAXB pair of a free-text price type and a price object, marshalled as Tp then Pric. The price is
 * kept as an ActiveOrHistoricCurrencyAndAmount reference, so its content is whatever that object
 * carries.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryPrice2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryPrice2", propOrder = {
    "tp",
    "pric"
})
public class ProprietaryPrice2 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Pric", required = true)
    protected ActiveOrHistoricCurrencyAndAmount pric;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    // Returns the shared reference, not a copy. Editing it changes what this object marshals.
    public ActiveOrHistoricCurrencyAndAmount getPric() {
        return pric;
    }

    public void setPric(ActiveOrHistoricCurrencyAndAmount value) {
        this.pric = value;
    }

}
