/*
 * Holds one fee as a name and an amount, both strings written in propOrder sequence; the amount
 * can be read back through getIznosN but is never parsed here, so its format is whatever the
 * caller set.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One fee: name and amount.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NaknadaType", propOrder = {"nazivN", "iznosN"})
public class NaknadaType {

    @XmlElement(name = "NazivN", required = true)
    protected String nazivN;
    @XmlElement(name = "IznosN", required = true)
    protected String iznosN;

    public void setNazivN(String value) {
        this.nazivN = value;
    }

    public String getIznosN() {
        return iznosN;
    }

    public void setIznosN(String value) {
        this.iznosN = value;
    }
}
