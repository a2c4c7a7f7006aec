package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * General PDV form header
 * 
 * <p>
 * Java class for sZaglavlje complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sZaglavlje", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
    "razdoblje",
    "obveznik",
    "obracunSastavio",
    "ispostava",
    "napomena",
    "zastupnik"
})
public class SZaglavlje {

    // Razdoblje, Obveznik, ObracunSastavio and Ispostava are required, and JAXB writes elements in
    // propOrder sequence. Reordering propOrder changes the output order and can break validation
    // against the schema.
    @XmlElement(name = "Razdoblje", required = true)
    protected SRazdoblje razdoblje;
    @XmlElement(name = "Obveznik", required = true)
    protected SPoslovniSubjektProsireno obveznik;
    @XmlElement(name = "ObracunSastavio", required = true)
    protected SObracunSastavio obracunSastavio;
    // CollapsedStringAdapter trims the value and collapses inner whitespace runs to single spaces
    // on unmarshal, matching xs:token. For example, "  12   3 " becomes "12 3".
    @XmlElement(name = "Ispostava", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String ispostava;
    // Napomena and Zastupnik are optional. A null field is simply omitted from the output instead
    // of being written as an empty element.
    @XmlElement(name = "Napomena")
    protected String napomena;
    @XmlElement(name = "Zastupnik")
    protected SZastupnik zastupnik;

    /**
     * Gets the value of the razdoblje property.
     * 
     * @return possible object is {@link SRazdoblje }
     * 
     */
    public SRazdoblje getRazdoblje() {
        return razdoblje;
    }

    /**
     * Sets the value of the razdoblje property.
     * 
     * @param value allowed object is {@link SRazdoblje }
     * 
     */
    public void setRazdoblje(SRazdoblje value) {
        this.razdoblje = value;
    }

    /**
     * Gets the value of the obveznik property.
     * 
     * @return possible object is {@link SPoslovniSubjektProsireno }
     * 
     */
    public SPoslovniSubjektProsireno getObveznik() {
        return obveznik;
    }

    /**
     * Sets the value of the obveznik property.
     * 
     * @param value allowed object is {@link SPoslovniSubjektProsireno }
     * 
     */
    public void setObveznik(SPoslovniSubjektProsireno value) {
        this.obveznik = value;
    }

    /**
     * Gets the value of the obracunSastavio property.
     * 
     * @return possible object is {@link SObracunSastavio }
     * 
     */
    public SObracunSastavio getObracunSastavio() {
        return obracunSastavio;
    }

    /**
     * Sets the value of the obracunSastavio property.
     * 
     * @param value allowed object is {@link SObracunSastavio }
     * 
     */
    public void setObracunSastavio(SObracunSastavio value) {
        this.obracunSastavio = value;
    }

    /**
     * Gets the value of the ispostava property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getIspostava() {
        return ispostava;
    }

    /**
     * Sets the value of the ispostava property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setIspostava(String value) {
        this.ispostava = value;
    }

    /**
     * Gets the value of the napomena property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getNapomena() {
        return napomena;
    }

    /**
     * Sets the value of the napomena property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setNapomena(String value) {
        this.napomena = value;
    }

    /**
     * Gets the value of the zastupnik property.
     * 
     * @return possible object is {@link SZastupnik }
     * 
     */
    public SZastupnik getZastupnik() {
        return zastupnik;
    }

    /**
     * Sets the value of the zastupnik property.
     * 
     * @param value allowed object is {@link SZastupnik }
     * 
     */
    public void setZastupnik(SZastupnik value) {
        this.zastupnik = value;
    }

}
