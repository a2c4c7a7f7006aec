/*
 * JAXB binding of the PoslovniProstorOdgovor root element read back from the service. Field access
 * lets the unmarshaller fill the three fields directly, and callers can only read them through the
 * getters because the class has no setters.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Answer to a premises request; no Greske means the premises were accepted.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"zaglavlje", "greske"})
@XmlRootElement(name = "PoslovniProstorOdgovor")
public class PoslovniProstorOdgovor {

    @XmlElement(name = "Zaglavlje", required = true)
    protected ZaglavljeOdgovorType zaglavlje;
    // Stays null when the answer carries no Greske element, which is the case the class comment
    // treats as acceptance.
    @XmlElement(name = "Greske")
    protected GreskeType greske;
    @XmlAttribute(name = "Id")
    protected String id;

    public ZaglavljeOdgovorType getZaglavlje() {
        return zaglavlje;
    }

    public GreskeType getGreske() {
        return greske;
    }

    public String getId() {
        return id;
    }
}
