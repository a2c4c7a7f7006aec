/*
 * Holds one tax row as rate, base and amount, written in that order, with a getter and setter for
 * each. All three are plain strings, so no arithmetic or rounding happens here: with rate "25.00"
 * and base "100.00", the amount "25.00" is written only if the caller computed and set it.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One tax row: rate, base and amount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PorezType", propOrder = {"stopa", "osnovica", "iznos"})
public class PorezType {

    @XmlElement(name = "Stopa", required = true)
    protected String stopa;
    @XmlElement(name = "Osnovica", required = true)
    protected String osnovica;
    @XmlElement(name = "Iznos", required = true)
    protected String iznos;

    public String getStopa() {
        return stopa;
    }

    public void setStopa(String value) {
        this.stopa = value;
    }

    public String getOsnovica() {
        return osnovica;
    }

    public void setOsnovica(String value) {
        this.osnovica = value;
    }

    public String getIznos() {
        return iznos;
    }

    public void setIznos(String value) {
        this.iznos = value;
    }
}
