package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identification of the debtor's account.
 * 
 * <p>
 * Java class for CashAccount38Dbtr complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CashAccount38Dbtr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}AccountIdentification4Choice"/>
 *         &lt;element name="Ccy" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}ActiveOrHistoricCurrencyCode" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount38Dbtr", propOrder = { "id", "ccy" })
public class CashAccount38Dbtr {

	// Debtor account id can only be an IBAN through AccountIdentification4Choice.
	@XmlElement(name = "Id", required = true)
	protected AccountIdentification4Choice id;
	// Optional currency code; a null value is omitted from the XML.
	@XmlElement(name = "Ccy")
	protected String ccy;

	/**
	 * Unique and unambiguous identification for an account at an account
	 * servicing institution.
	 * 
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link AccountIdentification4Choice }
	 * 
	 */
	public AccountIdentification4Choice getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link AccountIdentification4Choice }
	 * 
	 */
	public void setId(AccountIdentification4Choice value) {
		this.id = value;
	}

	/**
	 * Gets the value of the ccy property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getCcy() {
		return ccy;
	}

	/**
	 * Sets the value of the ccy property.
	 * 
	 * @param value allowed object is {@link String }
	 * 
	 */
	public void setCcy(String value) {
		this.ccy = value;
	}

}
