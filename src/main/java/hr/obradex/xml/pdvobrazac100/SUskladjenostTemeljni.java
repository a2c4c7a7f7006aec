package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sUskladjenostTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sUskladjenostTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 *       &lt;attribute name="dc" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", propOrder = {
    "value"
})
@XmlSeeAlso({
    // Registering the subclass here lets JAXB marshal and unmarshal SUskladjenost instances
    // wherever this base type is declared.
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

    // The value property maps to the element's text content, so this class may hold no child
    // elements and at most one @XmlValue field.
    @XmlValue
    protected String value;
    // The required flag only affects schema generation and validation. Unmarshalling a document
    // without the attribute leaves this field null.
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    /**
     * Gets the value of the value property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Gets the value of the dc property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getDc() {
        // When the attribute is absent (field null), the getter supplies a fixed default URI. A
        // null set through setDc therefore reads back as that URI, not as null.
        if (dc == null) {
            return "http://purl.org/dc/terms/conformsTo";
        } else {
            return dc;
        }
    }

    /**
     * Sets the value of the dc property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setDc(String value) {
        this.dc = value;
    }

}
