/*
 * Holds the premises data sent inside PoslovniProstorZahtjev, filled by the caller through setters
 * only. JAXB writes the fields in the sequence named by propOrder. A new field must be added to
 * that list too, or JAXB reports the class as badly annotated.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Business premises: OIB, premises mark, address data, working hours, start date, closing mark and the software OIB.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PoslovniProstorType", propOrder = {"oib", "oznPoslProstora", "adresniPodatak", "radnoVrijeme", "datumPocetkaPrimjene", "oznakaZatvaranja", "specNamj"})
public class PoslovniProstorType {

    // required only marks the element in the generated schema; marshalling does not check it, so a
    // null field is simply left out of the XML.
    @XmlElement(name = "Oib", required = true)
    protected String oib;
    @XmlElement(name = "OznPoslProstora", required = true)
    protected String oznPoslProstora;
    @XmlElement(name = "AdresniPodatak", required = true)
    protected AdresniPodatakType adresniPodatak;
    @XmlElement(name = "RadnoVrijeme", required = true)
    protected String radnoVrijeme;
    // A plain String, so the date is written in whatever form the caller passes; nothing here
    // converts or checks it.
    @XmlElement(name = "DatumPocetkaPrimjene", required = true)
    protected String datumPocetkaPrimjene;
    // The only optional element of the type; left null, no OznakaZatvaranja element is written.
    @XmlElement(name = "OznakaZatvaranja")
    protected OznakaZatvaranjaType oznakaZatvaranja;
    // Written last, after the closing mark, because it is last in propOrder.
    @XmlElement(name = "SpecNamj", required = true)
    protected String specNamj;

    public void setOib(String value) {
        this.oib = value;
    }

    public void setOznPoslProstora(String value) {
        this.oznPoslProstora = value;
    }

    public void setAdresniPodatak(AdresniPodatakType value) {
        this.adresniPodatak = value;
    }

    public void setRadnoVrijeme(String value) {
        this.radnoVrijeme = value;
    }

    public void setDatumPocetkaPrimjene(String value) {
        this.datumPocetkaPrimjene = value;
    }

    public void setOznakaZatvaranja(OznakaZatvaranjaType value) {
        this.oznakaZatvaranja = value;
    }

    public void setSpecNamj(String value) {
        this.specNamj = value;
    }
}
