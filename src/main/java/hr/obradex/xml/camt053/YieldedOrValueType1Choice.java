/*
 * Expresses a price either as a yielded flag or as a value type code, bound to XML by JAXB field
 * access.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "YieldedOrValueType1Choice", propOrder = {"valTp","yldd"})
public class YieldedOrValueType1Choice {

    @XmlElement(name = "ValTp")
    @XmlSchemaType(name = "string")
    protected PriceValueType1Code valTp;
    @XmlElement(name = "Yldd")
    protected Boolean yldd;

    public PriceValueType1Code getValTp() {
        return valTp;
    }

    public void setValTp(PriceValueType1Code value) {
        this.valTp = value;
    }

    // Uses the boxed Boolean, so an absent Yldd element stays null instead of reading as false.
    public Boolean isYldd() {
        return yldd;
    }

    public void setYldd(Boolean value) {
        this.yldd = value;
    }

}
