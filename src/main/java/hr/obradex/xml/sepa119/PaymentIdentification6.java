package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Payment identification; the HR set keeps EndToEndId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentIdentification6", propOrder = {"endToEndId"})
public class PaymentIdentification6 {

    // This is the type's only element. propOrder lists only endToEndId, so any new mapped field
    // must be added there too, or JAXB rejects the class.
    @XmlElement(name = "EndToEndId", required = true)
    protected String endToEndId;

    public void setEndToEndId(String value) {
        this.endToEndId = value;
    }
}
