/*
 * JAXB binding for the taxpayer: an optional name, a required OIB and a required address, in that
 * order.
 */
package hr.obradex.xml.obrazacppo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The taxpayer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPPO/v1-0", propOrder = {"naziv", "oib", "adresa"})
public class SPoslovniSubjektProsireno {

    // Only Naziv is optional; a null value leaves the element out.
    @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "OIB", required = true)
    protected String oib;
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    public void setNaziv(String value) {
        this.naziv = value;
    }

    public void setOIB(String value) {
        this.oib = value;
    }

    // Stores the given address reference as is, so later changes to that object show up when it is
    // marshalled.
    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }
}
