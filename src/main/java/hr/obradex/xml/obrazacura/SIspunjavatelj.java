/*
 * JAXB binding for whoever filled in the form, written as Ime, Prezime, then PoslovniSubjekt.
 * Every element is optional, and a null field simply produces no element.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Who filled in the form: a person, or a business subject with its contact person.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIspunjavatelj", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = {"ime", "prezime", "poslovniSubjekt"})
public class SIspunjavatelj {

    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    // Holds a reference set by the caller, which is marshalled as a nested element with its own
    // fields.
    @XmlElement(name = "PoslovniSubjekt")
    protected SPoslovniSubjekt poslovniSubjekt;

    public void setIme(String value) {
        this.ime = value;
    }

    public void setPrezime(String value) {
        this.prezime = value;
    }

    public void setPoslovniSubjekt(SPoslovniSubjekt value) {
        this.poslovniSubjekt = value;
    }
}
