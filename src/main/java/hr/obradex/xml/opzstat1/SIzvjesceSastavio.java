/*
 * Holds two required name strings and three optional contact strings, which JAXB writes in the
 * propOrder sequence Ime, Prezime, Telefon, Fax, Email; SZaglavlje holds one of these.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Person who compiled the report, with optional contacts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvjesceSastavio", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"ime", "prezime", "telefon", "fax", "email"})
public class SIzvjesceSastavio {

    // Required only in the schema sense: a null value is not rejected here and is simply left out
    // when marshalled.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    // Without required, these three fields may stay null, and JAXB then leaves their elements out
    // of the output.
    @XmlElement(name = "Telefon")
    protected String telefon;
    @XmlElement(name = "Fax")
    protected String fax;
    @XmlElement(name = "Email")
    protected String email;

    public String getIme() {
        return ime;
    }

    public void setIme(String value) {
        this.ime = value;
    }

    public String getPrezime() {
        return prezime;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }

    public void setTelefon(String value) {
        this.telefon = value;
    }

    public void setFax(String value) {
        this.fax = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }
}
