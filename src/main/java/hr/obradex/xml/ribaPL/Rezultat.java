package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Rezultat complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="Rezultat">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://tempuri.org/}UspjesanUpis"/>
 *         &lt;element ref="{http://tempuri.org/}Pogreska"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Rezultat", propOrder = { "uspjesanUpis", "pogreska" })
public class Rezultat {

	// A primitive boolean reads as false whenever the response lacks this element.
	@XmlElement(name = "UspjesanUpis")
	protected boolean uspjesanUpis;
	// Null when the response carries no Pogreska element.
	@XmlElement(name = "Pogreska")
	protected String pogreska;

	/**
	 * Gets the value of the uspjesanUpis property.
	 * 
	 */
	public boolean isUspjesanUpis() {
		return uspjesanUpis;
	}

	/**
	 * Sets the value of the uspjesanUpis property.
	 * 
	 */
	public void setUspjesanUpis(boolean value) {
		this.uspjesanUpis = value;
	}

	/**
	 * Gets the value of the pogreska property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPogreska() {
		return pogreska;
	}

	/**
	 * Sets the value of the pogreska property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPogreska(String value) {
		this.pogreska = value;
	}

}
