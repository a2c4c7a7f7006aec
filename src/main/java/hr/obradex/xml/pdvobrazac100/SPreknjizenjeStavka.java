package hr.obradex.xml.pdvobrazac100;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for sPreknjizenjeStavka complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="sPreknjizenjeStavka">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Rbr" type="{http://www.w3.org/2001/XMLSchema}anySimpleType"/>
 *         &lt;element name="VrstaPrihodaSifra" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="VrstaPrihodaNaziv" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OpcinaSifra" type="{http://www.w3.org/2001/XMLSchema}anySimpleType"/>
 *         &lt;element name="OpcinaNaziv" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="OznakaIzvjesca" type="{http://www.w3.org/2001/XMLSchema}anySimpleType"/>
 *         &lt;element name="Iznos" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * <p>
 * <pre>
 * 
 * 
 * Stavka Obrasca PDV
 * 
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPreknjizenjeStavka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
    "rbr",
    "vrstaPrihodaSifra",
    "vrstaPrihodaNaziv",
    "opcinaSifra",
    "opcinaNaziv",
    "oznakaIzvjesca",
    "iznos"
})
public class SPreknjizenjeStavka {

    // Typed as Object because the schema gives Rbr anySimpleType with no @XmlSchemaType override.
    // The runtime class of the value set here decides how JAXB writes it, so a String and an
    // Integer holding the same number can serialize differently.
    @XmlElement(name = "Rbr", required = true)
    protected Object rbr;
    // required only mirrors the schema. JAXB does not check it on marshal, so a null field is
    // simply left out and the document only fails later, against the schema.
    @XmlElement(name = "VrstaPrihodaSifra", required = true)
    protected String vrstaPrihodaSifra;
    @XmlElement(name = "VrstaPrihodaNaziv", required = true)
    protected String vrstaPrihodaNaziv;
    // Also anySimpleType in the schema, but @XmlSchemaType pins the Java side to String, unlike
    // rbr.
    @XmlElement(name = "OpcinaSifra", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String opcinaSifra;
    @XmlElement(name = "OpcinaNaziv", required = true)
    protected String opcinaNaziv;
    // Same String mapping as opcinaSifra. Any text is accepted and no list of codes is checked
    // here.
    @XmlElement(name = "OznakaIzvjesca", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String oznakaIzvjesca;
    // BigDecimal keeps its scale when written, so 12.5 and 12.50 produce different text. Set the
    // scale before calling setIznos if a fixed number of decimals is wanted.
    @XmlElement(name = "Iznos", required = true)
    protected BigDecimal iznos;

    /**
     * Gets the value of the rbr property.
     * 
     * @return
     *     possible object is
     *     {@link Object }
     *     
     */
    public Object getRbr() {
        // Returns whatever object was set or unmarshalled, so callers must check its class before
        // casting.
        return rbr;
    }

    /**
     * Sets the value of the rbr property.
     * 
     * @param value
     *     allowed object is
     *     {@link Object }
     *     
     */
    public void setRbr(Object value) {
        // Any object is accepted; nothing here restricts it to a number or a string.
        this.rbr = value;
    }

    /**
     * Gets the value of the vrstaPrihodaSifra property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVrstaPrihodaSifra() {
        return vrstaPrihodaSifra;
    }

    /**
     * Sets the value of the vrstaPrihodaSifra property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVrstaPrihodaSifra(String value) {
        this.vrstaPrihodaSifra = value;
    }

    /**
     * Gets the value of the vrstaPrihodaNaziv property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVrstaPrihodaNaziv() {
        return vrstaPrihodaNaziv;
    }

    /**
     * Sets the value of the vrstaPrihodaNaziv property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVrstaPrihodaNaziv(String value) {
        this.vrstaPrihodaNaziv = value;
    }

    /**
     * Gets the value of the opcinaSifra property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOpcinaSifra() {
        return opcinaSifra;
    }

    /**
     * Sets the value of the opcinaSifra property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOpcinaSifra(String value) {
        this.opcinaSifra = value;
    }

    /**
     * Gets the value of the opcinaNaziv property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOpcinaNaziv() {
        return opcinaNaziv;
    }

    /**
     * Sets the value of the opcinaNaziv property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOpcinaNaziv(String value) {
        this.opcinaNaziv = value;
    }

    /**
     * Gets the value of the oznakaIzvjesca property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getOznakaIzvjesca() {
        return oznakaIzvjesca;
    }

    /**
     * Sets the value of the oznakaIzvjesca property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setOznakaIzvjesca(String value) {
        this.oznakaIzvjesca = value;
    }

    /**
     * Gets the value of the iznos property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getIznos() {
        return iznos;
    }

    /**
     * Sets the value of the iznos property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setIznos(BigDecimal value) {
        this.iznos = value;
    }

}
