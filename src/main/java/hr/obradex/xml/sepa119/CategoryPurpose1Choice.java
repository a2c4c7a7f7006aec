package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Purpose of the transaction, in a coded form or as a proprietary value.
 * 
 * <p>
 * Java class for CategoryPurpose1Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CategoryPurpose1Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Prtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}Max35Text"/>
 *         &lt;sequence minOccurs="0">
 *           &lt;element name="Cd" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}CategoryPurpose1Code"/>
 *         &lt;/sequence>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CategoryPurpose1Choice", propOrder = { "prtry", "cd" })
public class CategoryPurpose1Choice {

	// The schema requires Prtry first, with Cd in an optional group after it; propOrder keeps that
	// order even though both fields may be null.
	@XmlElement(name = "Prtry")
	protected String prtry;
	// Null leaves the Cd element out entirely.
	@XmlElement(name = "Cd")
	protected String cd;

	/**
	 * Gets the value of the prtry property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPrtry() {
		return prtry;
	}

	/**
	 * Sets the value of the prtry property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setPrtry(String value) {
		this.prtry = value;
	}

	/**
	 * Gets the value of the cd property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCd() {
		return cd;
	}

	/**
	 * Sets the value of the cd property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCd(String value) {
		this.cd = value;
	}

}
