/*
 * Describes the party filing the report. Naziv and Email are optional; the SAdresa, OIB and Oznaka
 * are required. They are written in propOrder sequence. The address is stored by reference, so
 * later changes to that SAdresa object show up in the output.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The filer of the report, with its OIB and filer mark.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPodnositeljIzvjesca", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"naziv", "adresa", "email", "oib", "oznaka"})
public class SPodnositeljIzvjesca {

    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;
    @XmlElement(name = "Email")
    protected String email;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    // Oznaka is written last, after OIB, and it is the one field that SObveznikPlacanja does not
    // have.
    @XmlElement(name = "Oznaka", required = true)
    protected String oznaka;

    public void setNaziv(String value) {
        this.naziv = value;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    public void setOznaka(String value) {
        this.oznaka = value;
    }
}
