/*
 * Holds Ime and Prezime as two required strings, written in that order. The setters accept any
 * string, including null, without checking it.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Person who compiled the report.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvjesceSastavio", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"ime", "prezime"})
public class SIzvjesceSastavio {

    // propOrder must list both field names, or JAXB refuses to build a context for the class.
    @XmlElement(name = "Ime", required = true)
    protected String ime;
    @XmlElement(name = "Prezime", required = true)
    protected String prezime;

    public void setIme(String value) {
        this.ime = value;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }
}
