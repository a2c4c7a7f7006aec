/*
 * Models the body of the form for JAXB: a SKupci list of buyers followed by seven required
 * BigDecimal totals, written in the fixed propOrder sequence. The class only stores values, and no
 * total is computed from the buyers or checked against them here, so whoever builds the body must
 * fill every total.
 */
package hr.obradex.xml.opzstat1;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Body: the buyers and the form totals.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTijelo", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacOPZ/v1-0", propOrder = {"kupci", "ukupanIznosRacunaObrasca", "ukupanIznosPdvObrasca", "ukupanIznosRacunaSPdvObrasca", "ukupniPlaceniIznosRacunaObrasca", "neplaceniIznosRacunaObrasca", "opzUkupanIznosRacunaSPdv", "opzUkupanIznosPdv"})
public class STijelo {

    // Required, but if it is null the Kupci element is omitted and getKupci() returns null, so
    // callers set a fresh SKupci before adding buyers through getKupacs().
    @XmlElement(name = "Kupci", required = true)
    protected SKupci kupci;
    // Each total is a BigDecimal kept at the scale it was set with: 1250.00 stays 1250.00 while
    // 1250 stays 1250, and JAXB writes the plain decimal digits.
    @XmlElement(name = "UkupanIznosRacunaObrasca", required = true)
    protected BigDecimal ukupanIznosRacunaObrasca;
    @XmlElement(name = "UkupanIznosPdvObrasca", required = true)
    protected BigDecimal ukupanIznosPdvObrasca;
    @XmlElement(name = "UkupanIznosRacunaSPdvObrasca", required = true)
    protected BigDecimal ukupanIznosRacunaSPdvObrasca;
    @XmlElement(name = "UkupniPlaceniIznosRacunaObrasca", required = true)
    protected BigDecimal ukupniPlaceniIznosRacunaObrasca;
    // Like the other totals, a null value leaves the element out on output even though it is
    // marked required.
    @XmlElement(name = "NeplaceniIznosRacunaObrasca", required = true)
    protected BigDecimal neplaceniIznosRacunaObrasca;
    // The Java field is named opzUkupanIznosRacunaSPdv, but the element keeps the OPZ prefix in
    // capitals, and the accessors follow the element spelling.
    @XmlElement(name = "OPZUkupanIznosRacunaSPdv", required = true)
    protected BigDecimal opzUkupanIznosRacunaSPdv;
    @XmlElement(name = "OPZUkupanIznosPdv", required = true)
    protected BigDecimal opzUkupanIznosPdv;

    public SKupci getKupci() {
        return kupci;
    }

    public void setKupci(SKupci value) {
        this.kupci = value;
    }

    public BigDecimal getUkupanIznosRacunaObrasca() {
        return ukupanIznosRacunaObrasca;
    }

    public void setUkupanIznosRacunaObrasca(BigDecimal value) {
        this.ukupanIznosRacunaObrasca = value;
    }

    public BigDecimal getUkupanIznosPdvObrasca() {
        return ukupanIznosPdvObrasca;
    }

    public void setUkupanIznosPdvObrasca(BigDecimal value) {
        this.ukupanIznosPdvObrasca = value;
    }

    public BigDecimal getUkupanIznosRacunaSPdvObrasca() {
        return ukupanIznosRacunaSPdvObrasca;
    }

    public void setUkupanIznosRacunaSPdvObrasca(BigDecimal value) {
        this.ukupanIznosRacunaSPdvObrasca = value;
    }

    public BigDecimal getUkupniPlaceniIznosRacunaObrasca() {
        return ukupniPlaceniIznosRacunaObrasca;
    }

    public void setUkupniPlaceniIznosRacunaObrasca(BigDecimal value) {
        this.ukupniPlaceniIznosRacunaObrasca = value;
    }

    public BigDecimal getNeplaceniIznosRacunaObrasca() {
        return neplaceniIznosRacunaObrasca;
    }

    public void setNeplaceniIznosRacunaObrasca(BigDecimal value) {
        this.neplaceniIznosRacunaObrasca = value;
    }

    public BigDecimal getOPZUkupanIznosRacunaSPdv() {
        return opzUkupanIznosRacunaSPdv;
    }

    public void setOPZUkupanIznosRacunaSPdv(BigDecimal value) {
        this.opzUkupanIznosRacunaSPdv = value;
    }

    public BigDecimal getOPZUkupanIznosPdv() {
        return opzUkupanIznosPdv;
    }

    public void setOPZUkupanIznosPdv(BigDecimal value) {
        this.opzUkupanIznosPdv = value;
    }
}
