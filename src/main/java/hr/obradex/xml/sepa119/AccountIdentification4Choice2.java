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
 * Java class for AccountIdentification4Choice_2 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AccountIdentification4Choice_2">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Othr" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}GenericAccountIdentification1"/>
 *         &lt;sequence minOccurs="0">
 *           &lt;element name="IBAN" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}IBAN2007Identifier"/>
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
@XmlType(name = "AccountIdentification4Choice_2", propOrder = { "othr", "iban" })
public class AccountIdentification4Choice2 {

	// The schema puts Othr first and required, with IBAN in an optional group after it; propOrder
	// keeps that order.
	@XmlElement(name = "Othr")
	protected GenericAccountIdentification1 othr;
	// No required flag, so a null IBAN is simply left out of the XML.
	@XmlElement(name = "IBAN")
	protected String iban;

	/**
	 * Gets the value of the othr property.
	 * 
	 * @return possible object is {@link GenericAccountIdentification1 }
	 * 
	 */
	public GenericAccountIdentification1 getOthr() {
		return othr;
	}

	/**
	 * Sets the value of the othr property.
	 * 
	 * @param value allowed object is {@link GenericAccountIdentification1 }
	 * 
	 */
	public void setOthr(GenericAccountIdentification1 value) {
		this.othr = value;
	}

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
		// Returns the string as held, without any IBAN format check.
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
