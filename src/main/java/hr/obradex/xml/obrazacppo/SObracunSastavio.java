/*
 * JAXB binding for the compiler's first name, surname and optional e-mail, written in that order
 * into the ObrazacPPO namespace.
 */
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Person who compiled the form.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObracunSastavio", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"ime", "prezime", "email"})
public class SObracunSastavio {

    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;
    // Email is not required, so a null value produces no Email element. Ime and Prezime are
    // required in the schema.
    @XmlElement(name = "Email")
    protected String email;

    public void setIme(String value) {
        this.ime = value;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }
}
