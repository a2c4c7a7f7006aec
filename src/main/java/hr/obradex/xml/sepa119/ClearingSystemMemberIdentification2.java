package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information used to further identify the member of a specific clearing
 * system.
 * 
 * <p>
 * Java class for ClearingSystemMemberIdentification2 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ClearingSystemMemberIdentification2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MmbId" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}Max35Text"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearingSystemMemberIdentification2", propOrder = { "mmbId" })
public class ClearingSystemMemberIdentification2 {

	// Schema type Max35Text; the length is not checked in this class.
	@XmlElement(name = "MmbId", required = true)
	protected String mmbId;

	/**
	 * Gets the value of the mmbId property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getMmbId() {
		return mmbId;
	}

	/**
	 * Sets the value of the mmbId property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setMmbId(String value) {
		this.mmbId = value;
	}

}
