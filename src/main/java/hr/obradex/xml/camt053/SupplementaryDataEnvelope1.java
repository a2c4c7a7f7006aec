/*
 * Wraps one arbitrary XML element, so content of any shape passes through JAXB without a bound
 * class.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlType;

import org.w3c.dom.Element;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupplementaryDataEnvelope1", propOrder = {
  "any"
})
public class SupplementaryDataEnvelope1 {

    // Because lax is not set, JAXB keeps the matched element as a DOM Element instead of binding
    // it to a class.
    @XmlAnyElement
    protected Element any;

    public Element getAny() {
        return any;
    }

    public void setAny(Element value) {
        this.any = ((Element) value);
    }

}
