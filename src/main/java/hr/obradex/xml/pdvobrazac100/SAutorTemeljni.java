package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * 
 *               Autor dokumenta
 *             
 * 
 * <p>Java class for sAutorTemeljni complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
public class SAutorTemeljni {

    @XmlValue
    protected String value;
    // Required attribute; with no value set, getDc returns the Dublin Core creator term.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDc() {
        // The getter returns a default, but the field stays null, so field-based marshalling omits
        // dc unless setDc was called.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/creator";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
