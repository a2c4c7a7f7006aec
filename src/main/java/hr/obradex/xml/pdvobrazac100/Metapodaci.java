package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sPDVmetapodaci complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPDVmetapodaci", propOrder = {
    "naslov",
    "autor",
    "datum",
    "format",
    "jezik",
    "identifikator",
    "uskladjenost",
    "tip",
    "adresant"
})
@XmlRootElement(name = "Metapodaci")
public class Metapodaci {

    // Required means the marshalled Metapodaci must carry Naslov; a null here yields output that
    // fails schema validation.
    @XmlElement(name = "Naslov", required = true)
    protected SNaslovTemeljni naslov;
    // Autor is required as well; JAXB writes fields in propOrder, so the element order follows
    // that list rather than field order.
    @XmlElement(name = "Autor", required = true)
    protected SAutorTemeljni autor;
    // The date element carries its own dc attribute and converts its value through Adapter1.
    @XmlElement(name = "Datum", required = true)
    protected SDatumTemeljni datum;
    // Format holds an enumerated value, so only the constants of its value type can be written.
    @XmlElement(name = "Format", required = true)
    protected SFormatTemeljni format;
    @XmlElement(name = "Jezik", required = true)
    protected SJezikTemeljni jezik;
    // Identifikator is required; nothing here checks that the text is non-empty.
    @XmlElement(name = "Identifikator", required = true)
    protected SIdentifikatorTemeljni identifikator;
    // Uskladjenost uses its own type, distinct from SUskladjenostTemeljni, and the two are not
    // interchangeable here.
    @XmlElement(name = "Uskladjenost", required = true)
    protected SUskladjenost uskladjenost;
    @XmlElement(name = "Tip", required = true)
    protected STipTemeljni tip;
    // Adresant is the last element in propOrder; if new fields are added, the list must name them
    // or JAXB rejects the class.
    @XmlElement(name = "Adresant", required = true)
    protected SAdresantTemeljni adresant;

    /**
     * Gets the value of the naslov property.
     * 
     * @return
     *     possible object is
     *     {@link SNaslovTemeljni }
     *     
     */
    public SNaslovTemeljni getNaslov() {
        // Returns null when the element was absent on input; callers must check before use.
        return naslov;
    }

    /**
     * Sets the value of the naslov property.
     * 
     * @param value
     *     allowed object is
     *     {@link SNaslovTemeljni }
     *     
     */
    public void setNaslov(SNaslovTemeljni value) {
        this.naslov = value;
    }

    /**
     * Gets the value of the autor property.
     * 
     * @return
     *     possible object is
     *     {@link SAutorTemeljni }
     *     
     */
    public SAutorTemeljni getAutor() {
        return autor;
    }

    /**
     * Sets the value of the autor property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAutorTemeljni }
     *     
     */
    public void setAutor(SAutorTemeljni value) {
        this.autor = value;
    }

    /**
     * Gets the value of the datum property.
     * 
     * @return
     *     possible object is
     *     {@link SDatumTemeljni }
     *     
     */
    public SDatumTemeljni getDatum() {
        return datum;
    }

    /**
     * Sets the value of the datum property.
     * 
     * @param value
     *     allowed object is
     *     {@link SDatumTemeljni }
     *     
     */
    public void setDatum(SDatumTemeljni value) {
        this.datum = value;
    }

    /**
     * Gets the value of the format property.
     * 
     * @return
     *     possible object is
     *     {@link SFormatTemeljni }
     *     
     */
    public SFormatTemeljni getFormat() {
        return format;
    }

    /**
     * Sets the value of the format property.
     * 
     * @param value
     *     allowed object is
     *     {@link SFormatTemeljni }
     *     
     */
    public void setFormat(SFormatTemeljni value) {
        this.format = value;
    }

    /**
     * Gets the value of the jezik property.
     * 
     * @return
     *     possible object is
     *     {@link SJezikTemeljni }
     *     
     */
    public SJezikTemeljni getJezik() {
        return jezik;
    }

    /**
     * Sets the value of the jezik property.
     * 
     * @param value
     *     allowed object is
     *     {@link SJezikTemeljni }
     *     
     */
    public void setJezik(SJezikTemeljni value) {
        this.jezik = value;
    }

    /**
     * Gets the value of the identifikator property.
     * 
     * @return
     *     possible object is
     *     {@link SIdentifikatorTemeljni }
     *     
     */
    public SIdentifikatorTemeljni getIdentifikator() {
        return identifikator;
    }

    /**
     * Sets the value of the identifikator property.
     * 
     * @param value
     *     allowed object is
     *     {@link SIdentifikatorTemeljni }
     *     
     */
    public void setIdentifikator(SIdentifikatorTemeljni value) {
        this.identifikator = value;
    }

    /**
     * Gets the value of the uskladjenost property.
     * 
     * @return
     *     possible object is
     *     {@link SUskladjenost }
     *     
     */
    public SUskladjenost getUskladjenost() {
        return uskladjenost;
    }

    /**
     * Sets the value of the uskladjenost property.
     * 
     * @param value
     *     allowed object is
     *     {@link SUskladjenost }
     *     
     */
    public void setUskladjenost(SUskladjenost value) {
        this.uskladjenost = value;
    }

    /**
     * Gets the value of the tip property.
     * 
     * @return
     *     possible object is
     *     {@link STipTemeljni }
     *     
     */
    public STipTemeljni getTip() {
        return tip;
    }

    /**
     * Sets the value of the tip property.
     * 
     * @param value
     *     allowed object is
     *     {@link STipTemeljni }
     *     
     */
    public void setTip(STipTemeljni value) {
        this.tip = value;
    }

    /**
     * Gets the value of the adresant property.
     * 
     * @return
     *     possible object is
     *     {@link SAdresantTemeljni }
     *     
     */
    public SAdresantTemeljni getAdresant() {
        return adresant;
    }

    /**
     * Sets the value of the adresant property.
     * 
     * @param value
     *     allowed object is
     *     {@link SAdresantTemeljni }
     *     
     */
    public void setAdresant(SAdresantTemeljni value) {
        this.adresant = value;
    }

}
