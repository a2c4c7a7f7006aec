/*
 * Holds the taxpayer block that SZaglavlje refers to: OIB, Naziv and a nested SAdresa are
 * required, Email is optional, and JAXB writes them in that order.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The taxpayer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPorezniObveznik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"oib", "naziv", "adresa", "email"})
public class SPorezniObveznik {

    // Stored as a plain string, with no format validation in this class.
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "Naziv", required = true)
    protected String naziv;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;
    // Optional, so a null email leaves the element out.
    @XmlElement(name = "Email")
    protected String email;

    // The accessor names use OIB in capitals, unlike the field.
    public String getOIB() {
        return oib;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String value) {
        this.naziv = value;
    }

    public SAdresa getAdresa() {
        return adresa;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }
}
