/*
 * Describes the paying party. Naziv and Email are optional, while an SAdresa and an OIB are
 * required. They are written in the order Naziv, Adresa, Email, OIB. The layout matches
 * SPodnositeljIzvjesca except that there is no Oznaka.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The payer, when it differs from the filer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObveznikPlacanja", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacJOPPD/v1-1", propOrder = {"naziv", "adresa", "email", "oib"})
public class SObveznikPlacanja {

    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;
    @XmlElement(name = "Email")
    protected String email;
    @XmlElement(name = "OIB", required = true)
    protected String oib;

    public void setNaziv(String value) {
        this.naziv = value;
    }

    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    // The setter is named setOIB while the field is oib. Field access means JAXB uses the field,
    // so the different names have no effect on the XML.
    public void setOIB(String value) {
        this.oib = value;
    }
}
