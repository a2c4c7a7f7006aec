/*
 * Holds one error from a service answer as a code and a message; it has only getters, because JAXB
 * fills the fields directly when unmarshalling.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One error: code and message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GreskaType", propOrder = {"sifraGreske", "porukaGreske"})
public class GreskaType {

    @XmlElement(name = "SifraGreske", required = true)
    protected String sifraGreske;
    @XmlElement(name = "PorukaGreske", required = true)
    protected String porukaGreske;

    public String getSifraGreske() {
        return sifraGreske;
    }

    public String getPorukaGreske() {
        return porukaGreske;
    }
}
