/*
 * Pairs two required nested elements in order: Tp as a YieldedOrValueType1Choice and Val as a
 * PriceRateOrAmount3Choice. JAXB binds both through the fields.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for Price7 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Price7", propOrder = {
    "tp",
    "val"
})
public class Price7 {

    @XmlElement(name = "Tp", required = true)
    protected YieldedOrValueType1Choice tp;
    // The schema requires both elements, but the class does not enforce this, so a null value here
    // is omitted on marshal.
    @XmlElement(name = "Val", required = true)
    protected PriceRateOrAmount3Choice val;

    public YieldedOrValueType1Choice getTp() {
        return tp;
    }

    public void setTp(YieldedOrValueType1Choice value) {
        this.tp = value;
    }

    public PriceRateOrAmount3Choice getVal() {
        return val;
    }

    public void setVal(PriceRateOrAmount3Choice value) {
        this.val = value;
    }

}
