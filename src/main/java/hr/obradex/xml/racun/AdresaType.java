/*
 * Holds the parts of a street address, each an optional string that is written only when set;
 * values go in through setters, and JAXB reads the fields directly in propOrder sequence from
 * Ulica to Opcina.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Street address of the premises.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdresaType", propOrder = {"ulica", "kucniBroj", "kucniBrojDodatak", "brojPoste", "naselje", "opcina"})
public class AdresaType {

    @XmlElement(name = "Ulica")
    protected String ulica;
    // The house number and its addition are kept as text, so "12" with the addition "A" is passed
    // and written unchanged, with no numeric check.
    @XmlElement(name = "KucniBroj")
    protected String kucniBroj;
    @XmlElement(name = "KucniBrojDodatak")
    protected String kucniBrojDodatak;
    @XmlElement(name = "BrojPoste")
    protected String brojPoste;
    @XmlElement(name = "Naselje")
    protected String naselje;
    @XmlElement(name = "Opcina")
    protected String opcina;

    public void setUlica(String value) {
        this.ulica = value;
    }

    public void setKucniBroj(String value) {
        this.kucniBroj = value;
    }

    public void setKucniBrojDodatak(String value) {
        this.kucniBrojDodatak = value;
    }

    public void setBrojPoste(String value) {
        this.brojPoste = value;
    }

    public void setNaselje(String value) {
        this.naselje = value;
    }

    public void setOpcina(String value) {
        this.opcina = value;
    }
}
