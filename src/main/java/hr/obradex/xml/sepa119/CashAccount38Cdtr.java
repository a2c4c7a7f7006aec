package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Identification of the creditor's account.
 * 
 * <p>
 * Java class for CashAccount38Cdtr complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="CashAccount38Cdtr">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Id" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}AccountIdentification4Choice_2"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CashAccount38Cdtr", propOrder = { "id" })
public class CashAccount38Cdtr {

	// Uses the _2 choice type, which allows Othr, unlike the debtor account that takes an IBAN
	// only.
	@XmlElement(name = "Id", required = true)
	protected AccountIdentification4Choice2 id;

	/**
	 * Unique and unambiguous identification for an account at an account
	 * servicing institution.
	 * 
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link AccountIdentification4Choice2 }
	 * 
	 */
	public AccountIdentification4Choice2 getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value allowed object is {@link AccountIdentification4Choice2 }
	 * 
	 */
	public void setId(AccountIdentification4Choice2 value) {
		this.id = value;
	}

}
