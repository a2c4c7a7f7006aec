package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Legal representative of the reporting person
 * 
 * <p>
 * Java class for sZastupnik complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZastupnik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
    "naziv",
    "ime",
    "prezime",
    "pdvid",
    "oib",
    "adresa"
})
public class SZastupnik {

 // Every identifying element here is optional; only Adresa is required. Which of Naziv,
 // Ime/Prezime, PDVID or OIB must be present is not enforced by this class.
 @XmlElement(name = "Naziv")
    protected String naziv;
    @XmlElement(name = "Ime")
    protected String ime;
    @XmlElement(name = "Prezime")
    protected String prezime;
    // The accessors are named getPDVID/setPDVID and getOIB/setOIB, but with FIELD access the
    // element names come from these annotations, not from the method names.
    @XmlElement(name = "PDVID")
    protected String pdvid;
    @XmlElement(name = "OIB")
    protected String oib;
    // Adresa is required, yet nothing here checks it. A null value is still marshalled, just
    // without the element.
    @XmlElement(name = "Adresa", required = true)
    protected SAdresa adresa;

    /**
     * Gets the value of the naziv property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNaziv() {
        return naziv;
    }

    /**
     * Sets the value of the naziv property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNaziv(String value) {
        this.naziv = value;
    }

    /**
     * Gets the value of the ime property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIme() {
        return ime;
    }

    /**
     * Sets the value of the ime property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIme(String value) {
        this.ime = value;
    }

    /**
     * Gets the value of the prezime property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrezime() {
        return prezime;
    }

    /**
     * Sets the value of the prezime property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPrezime(String value) {
        this.prezime = value;
    }

    /**
     * Gets the value of the pdvid property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPDVID() {
        return pdvid;
    }

    /**
     * Sets the value of the pdvid property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setPDVID(String value) {
        this.pdvid = value;
    }

    /**
     * Gets the value of the oib property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getOIB() {
        return oib;
    }

    /**
     * Sets the value of the oib property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setOIB(String value) {
        this.oib = value;
    }

    /**
     * Gets the value of the adresa property.
     * 
     * @return possible object is {@link SAdresa }
     * 
     */
    public SAdresa getAdresa() {
        return adresa;
    }

    /**
     * Sets the value of the adresa property.
     * 
     * @param value allowed object is {@link SAdresa }
     * 
     */
    public void setAdresa(SAdresa value) {
        this.adresa = value;
    }

}
