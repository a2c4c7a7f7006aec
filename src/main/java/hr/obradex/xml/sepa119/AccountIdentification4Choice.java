package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Unique and unambiguous identification for an account at an account servicing
 * institution.
 * 
 * <p>
 * Java class for AccountIdentification4Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AccountIdentification4Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IBAN" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}IBAN2007Identifier"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountIdentification4Choice", propOrder = { "iban" })
public class AccountIdentification4Choice {

	// Required by the schema; a null value is omitted on marshalling, and any schema validation
	// then rejects the document.
	@XmlElement(name = "IBAN", required = true)
	protected String iban;

	/**
	 * International Bank Account Number (IBAN) - means an identifier used
	 * internationally by financial institutions to uniquely identify the
	 * account of a customer.
	 * 
	 * Gets the value of the iban property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getIBAN() {
		// Returns the raw string as held; no IBAN format or check digit validation happens here.
		return iban;
	}

	/**
	 * Sets the value of the iban property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setIBAN(String value) {
		this.iban = value;
	}

}
