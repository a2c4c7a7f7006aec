/*
 * JAXB binding for a business subject in the URA form: eight elements written in the propOrder
 * sequence, of which only OIB, Adresa and SifraDjelatnosti are required. The accessors just read
 * or replace their field. JAXB reads the fields directly because access is by field.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjekt", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = {
        "naziv", "ime", "prezime", "oib", "adresa", "telefon", "email", "sifraDjelatnosti"})
public class SPoslovniSubjekt {

    // Naziv, Ime and Prezime are all optional, so any of them may be null and is then left out of
    // the output.
    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;
    @XmlElement(name = "Telefon")
    protected String telefon;
    @XmlElement(name = "Email")
    protected String email;
    @XmlElement(name = "SifraDjelatnosti", required = true)
    protected String sifraDjelatnosti;

    public String getNaziv() {
        return naziv;
    }

    public void setNaziv(String value) {
        this.naziv = value;
    }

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

    // The accessor names use OIB, but propOrder lists the field name oib. Under field access, the
    // field name is what JAXB matches.
    public String getOIB() {
        return oib;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    // Returns the stored SAdresa reference itself, so edits made through it change this subject.
    public SAdresa getAdresa() {
        return adresa;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

    public String getTelefon() {
        return telefon;
    }

    public void setTelefon(String value) {
        this.telefon = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getSifraDjelatnosti() {
        return sifraDjelatnosti;
    }

    public void setSifraDjelatnosti(String value) {
        this.sifraDjelatnosti = value;
    }
}
