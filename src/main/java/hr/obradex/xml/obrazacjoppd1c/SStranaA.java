/*
 * Gathers page A of the JOPPD report for JAXB: the report date, OznakaIzvjesca text and
 * VrstaIzvjesca number, six nested objects, two counts and three decimal amounts. Values go in
 * only through setters. With field access, JAXB reads the fields directly and writes the elements
 * in propOrder order, whatever order the setters ran in. No setter checks or derives anything.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Page A: report date, mark and kind, filer and payer, counts, and the summed tax and contribution amounts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sStranaA", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"datumIzvjesca", "oznakaIzvjesca", "vrstaIzvjesca", "podnositeljIzvjesca", "obveznikPlacanja", "brojOsoba", "brojRedaka", "predujamPoreza", "doprinosi", "isplaceniNeoporeziviPrimici", "kamataMO2", "ukupniNeoporeziviPrimici", "naknadaZaposljavanjeInvalida", "izvjesceSastavio"})
public class SStranaA {

    // Adapter2 converts this Calendar to and from its XML text. type = String.class tells JAXB
    // that the adapted form is a string.
    @XmlElement(name = "DatumIzvjesca", required = true, type = String.class)
    @XmlJavaTypeAdapter(Adapter2.class)
    @XmlSchemaType(name = "date")
    protected Calendar datumIzvjesca;
    @XmlElement(name = "OznakaIzvjesca", required = true)
    protected String oznakaIzvjesca;
    // BigInteger puts no bound on this number, unlike the int and long counts below.
    @XmlElement(name = "VrstaIzvjesca", required = true)
    protected BigInteger vrstaIzvjesca;
    @XmlElement(name = "PodnositeljIzvjesca", required = true)
    protected SPodnositeljIzvjesca podnositeljIzvjesca;
    // Unlike the fields around it, this one has no required flag, so the schema treats it as
    // optional.
    @XmlElement(name = "ObveznikPlacanja")
    protected SObveznikPlacanja obveznikPlacanja;
    // A primitive cannot be null, so BrojOsoba is always written and reads 0 if setBrojOsoba was
    // never called. BrojRedaka below behaves the same way, with a long range.
    @XmlElement(name = "BrojOsoba", required = true)
    protected int brojOsoba;
    @XmlElement(name = "BrojRedaka", required = true)
    protected long brojRedaka;
    @XmlElement(name = "PredujamPoreza", required = true)
    protected SPredujamPoreza predujamPoreza;
    @XmlElement(name = "Doprinosi", required = true)
    protected SDoprinosi doprinosi;
    // These amounts are BigDecimal, so each keeps the scale the caller gave it; for example, 10.50
    // stays 10.50 rather than becoming 10.5.
    @XmlElement(name = "IsplaceniNeoporeziviPrimici", required = true)
    protected BigDecimal isplaceniNeoporeziviPrimici;
    @XmlElement(name = "KamataMO2", required = true)
    protected BigDecimal kamataMO2;
    @XmlElement(name = "UkupniNeoporeziviPrimici", required = true)
    protected BigDecimal ukupniNeoporeziviPrimici;
    // Optional like ObveznikPlacanja: a null reference here leaves the element out.
    @XmlElement(name = "NaknadaZaposljavanjeInvalida")
    protected SNaknadaZaposljavanjeInvalida naknadaZaposljavanjeInvalida;
    @XmlElement(name = "IzvjesceSastavio", required = true)
    protected SIzvjesceSastavio izvjesceSastavio;

    // Each setter stores the reference it receives, so a later change to a mutable argument such
    // as the Calendar shows up in what is marshalled.
    public void setDatumIzvjesca(Calendar value) {
        this.datumIzvjesca = value;
    }

    public void setOznakaIzvjesca(String value) {
        this.oznakaIzvjesca = value;
    }

    public void setVrstaIzvjesca(BigInteger value) {
        this.vrstaIzvjesca = value;
    }

    public void setPodnositeljIzvjesca(SPodnositeljIzvjesca value) {
        this.podnositeljIzvjesca = value;
    }

    public void setObveznikPlacanja(SObveznikPlacanja value) {
        this.obveznikPlacanja = value;
    }

    public void setBrojOsoba(int value) {
        this.brojOsoba = value;
    }

    public void setBrojRedaka(long value) {
        this.brojRedaka = value;
    }

    public void setPredujamPoreza(SPredujamPoreza value) {
        this.predujamPoreza = value;
    }

    public void setDoprinosi(SDoprinosi value) {
        this.doprinosi = value;
    }

    public void setIsplaceniNeoporeziviPrimici(BigDecimal value) {
        this.isplaceniNeoporeziviPrimici = value;
    }

    public void setKamataMO2(BigDecimal value) {
        this.kamataMO2 = value;
    }

    public void setUkupniNeoporeziviPrimici(BigDecimal value) {
        this.ukupniNeoporeziviPrimici = value;
    }

    public void setNaknadaZaposljavanjeInvalida(SNaknadaZaposljavanjeInvalida value) {
        this.naknadaZaposljavanjeInvalida = value;
    }

    public void setIzvjesceSastavio(SIzvjesceSastavio value) {
        this.izvjesceSastavio = value;
    }
}
