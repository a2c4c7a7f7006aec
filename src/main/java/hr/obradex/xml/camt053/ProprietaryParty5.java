/*
 * JAXB pair of a free-text type and a party choice, marshalled as Tp then Pty. Both are declared
 * required, but the setters still accept null. Whoever fills the object before marshalling is
 * responsible for completeness.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ProprietaryParty5 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProprietaryParty5", propOrder = {
    "tp",
    "pty"
})
public class ProprietaryParty5 {

    @XmlElement(name = "Tp", required = true)
    protected String tp;
    @XmlElement(name = "Pty", required = true)
    protected Party40Choice pty;

    public String getTp() {
        return tp;
    }

    public void setTp(String value) {
        this.tp = value;
    }

    public Party40Choice getPty() {
        return pty;
    }

    public void setPty(Party40Choice value) {
        this.pty = value;
    }

}
