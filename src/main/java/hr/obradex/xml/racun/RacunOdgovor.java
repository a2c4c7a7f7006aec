/*
 * Read-only JAXB view of the invoice answer. The unmarshaller fills the fields, and callers use
 * the getters to obtain the JIR or, if the request failed, the error list.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to an invoice request: the JIR on success, the errors otherwise.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"zaglavlje", "jir", "greske"})
@XmlRootElement(name = "RacunOdgovor")
public class RacunOdgovor {

    @XmlElement(name = "Zaglavlje", required = true)
    protected ZaglavljeOdgovorType zaglavlje;
    // Absent, and so null, when the service returned errors instead of a JIR.
    @XmlElement(name = "Jir")
    protected String jir;
    @XmlElement(name = "Greske")
    protected GreskeType greske;
    // The Id attribute of the answer element; null if the answer has none.
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeOdgovorType getZaglavlje() {
        return zaglavlje;
    }

    public String getJir() {
        return jir;
    }

    public GreskeType getGreske() {
        return greske;
    }

    public String getId() {
        return id;
    }
}
