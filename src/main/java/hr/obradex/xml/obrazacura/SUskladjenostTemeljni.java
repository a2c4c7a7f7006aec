package hr.obradex.xml.obrazacura;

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
 *     &lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>anyURI">
 *       &lt;attribute name="dc" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *             &lt;enumeration value="http://purl.org/dc/terms/conformsTo"/>
 *           &lt;/restriction>
 *         &lt;/simpleType>
 *       &lt;/attribute>
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", propOrder = { "value" })
@XmlSeeAlso({
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

	// The text content is held as a plain String; nothing checks that it is a valid anyURI.
	@XmlValue
	protected String value;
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
	 * Gets the value of the dc property, defaulting to the Dublin Core conformsTo URI.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDc() {
		// Falls back to the only allowed enumeration value when dc was never set; the field is not
		// changed.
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
