/*
 * Holds one invoice as a JAXB-bound bean, with each field mapped to one child element. Marshalling
 * writes the elements in the propOrder sequence of the class annotation, not in field order.
 * Amounts and the date-time are strings, so whatever text a caller sets is written unchanged, with
 * no formatting or rounding here. Callers fill the object through the setters; only Pdv, Naknade
 * and IznosUkupno can be read back.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The invoice as the CIS schema orders it; amounts are plain decimal strings.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RacunType", propOrder = {"oib", "uSustPdv", "datVrijeme", "oznSlijed", "brRac", "pdv", "pnp", "iznosOslobPdv", "iznosMarza", "iznosNePodlOpor", "naknade", "iznosUkupno", "nacinPlac", "oibOper", "zastKod", "nakDost", "paragonBrRac"})
public class RacunType {

    // With FIELD access, JAXB reads and writes these fields directly, so the setters play no part
    // in marshalling.
    @XmlElement(name = "Oib", required = true)
    protected String oib;
    // A primitive boolean cannot be null, so USustPdv is always written, as false when it was
    // never set; NakDost below behaves the same way.
    @XmlElement(name = "USustPdv", required = true)
    protected boolean uSustPdv;
    @XmlElement(name = "DatVrijeme", required = true)
    protected String datVrijeme;
    @XmlElement(name = "OznSlijed", required = true)
    protected OznakaSlijednostiType oznSlijed;
    @XmlElement(name = "BrRac", required = true)
    protected BrojRacunaType brRac;
    // The optional elements (Pdv through Naknade, and ParagonBrRac) are left out of the XML while
    // their field is null.
    @XmlElement(name = "Pdv")
    protected PdvType pdv;
    @XmlElement(name = "Pnp")
    protected PorezNaPotrosnjuType pnp;
    @XmlElement(name = "IznosOslobPdv")
    protected String iznosOslobPdv;
    @XmlElement(name = "IznosMarza")
    protected String iznosMarza;
    @XmlElement(name = "IznosNePodlOpor")
    protected String iznosNePodlOpor;
    @XmlElement(name = "Naknade")
    protected NaknadeType naknade;
    // The total is stored as given; the caller must pass it already formatted, because nothing
    // here converts it.
    @XmlElement(name = "IznosUkupno", required = true)
    protected String iznosUkupno;
    @XmlElement(name = "NacinPlac", required = true)
    protected NacinPlacanjaType nacinPlac;
    @XmlElement(name = "OibOper", required = true)
    protected String oibOper;
    @XmlElement(name = "ZastKod", required = true)
    protected String zastKod;
    @XmlElement(name = "NakDost", required = true)
    protected boolean nakDost;
    @XmlElement(name = "ParagonBrRac")
    protected String paragonBrRac;

    public void setOib(String value) {
        this.oib = value;
    }

    public void setUSustPdv(boolean value) {
        this.uSustPdv = value;
    }

    public void setDatVrijeme(String value) {
        this.datVrijeme = value;
    }

    public void setOznSlijed(OznakaSlijednostiType value) {
        this.oznSlijed = value;
    }

    public void setBrRac(BrojRacunaType value) {
        this.brRac = value;
    }

    // Returns the held object itself, not a copy, so a caller can keep filling the Pdv block after
    // it has been set.
    public PdvType getPdv() {
        return pdv;
    }

    public void setPdv(PdvType value) {
        this.pdv = value;
    }

    public void setPnp(PorezNaPotrosnjuType value) {
        this.pnp = value;
    }

    public void setIznosOslobPdv(String value) {
        this.iznosOslobPdv = value;
    }

    public void setIznosMarza(String value) {
        this.iznosMarza = value;
    }

    public void setIznosNePodlOpor(String value) {
        this.iznosNePodlOpor = value;
    }

    public NaknadeType getNaknade() {
        return naknade;
    }

    public void setNaknade(NaknadeType value) {
        this.naknade = value;
    }

    public String getIznosUkupno() {
        return iznosUkupno;
    }

    public void setIznosUkupno(String value) {
        this.iznosUkupno = value;
    }

    public void setNacinPlac(NacinPlacanjaType value) {
        this.nacinPlac = value;
    }

    public void setOibOper(String value) {
        this.oibOper = value;
    }

    public void setZastKod(String value) {
        this.zastKod = value;
    }

    public void setNakDost(boolean value) {
        this.nakDost = value;
    }

    public void setParagonBrRac(String value) {
        this.paragonBrRac = value;
    }
}
