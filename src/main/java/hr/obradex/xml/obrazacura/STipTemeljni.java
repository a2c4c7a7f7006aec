package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * <p>
 * Java class for sTipTemeljni complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="sTipTemeljni">
 *   &lt;simpleContent>
 *     &lt;extension base="&lt;http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1>tTip">
 *       &lt;attribute name="dc" use="required">
 *         &lt;simpleType>
 *           &lt;restriction base="{http://www.w3.org/2001/XMLSchema}token">
 *             &lt;enumeration value="http://purl.org/dc/elements/1.1/type"/>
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
@XmlType(name = "sTipTemeljni", propOrder = { "value" })
public class STipTemeljni {

	// The enum is written as element text through XmlValue; a null value gives an empty element.
	@XmlValue
	protected TTip value;
	@XmlAttribute(name = "dc", required = true)
	protected String dc;

	/**
	 * Gets the value of the value property.
	 * 
	 * @return possible object is {@link TTip }
	 * 
	 */
	public TTip getValue() {
		return value;
	}

	/**
	 * Sets the value of the value property.
	 * 
	 * @param value allowed object is {@link TTip }
	 * 
	 */
	public void setValue(TTip value) {
		this.value = value;
	}

	/**
	 * Gets the value of the dc property, defaulting to the Dublin Core type URI.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getDc() {
		// A null dc yields the single value the schema allows, so reads never see null, though the
		// field itself stays null.
		if (dc == null) {
			return "http://purl.org/dc/elements/1.1/type";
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
