package hr.obradex.xml.pdvobrazac100;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * 
 *               Datum
 *             
 * 
 * <p>Java class for sDatumTemeljni complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDatumTemeljni", propOrder = {
    "value"
})
public class SDatumTemeljni {

    // Converted by Adapter1, the date-time variant, not the date-only Adapter2.
    @XmlValue
    @XmlJavaTypeAdapter(Adapter1 .class)
    protected Calendar value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     */
    public Calendar getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     */
    public void setValue(Calendar value) {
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
        // Falls back to the Dublin Core date term only when reading through the getter; the field
        // itself stays null.
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/date";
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
