package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Amount of money to be moved between the debtor and creditor.
 * 
 * <p>
 * Java class for AmountType4Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="AmountType4Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="InstdAmt" type="{urn:iso:std:iso:20022:tech:xsd:camt.053.001.03}ActiveOrHistoricCurrencyAndAmount"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AmountType4Choice", propOrder = { "instdAmt" })
public class AmountType4Choice {

	// Required; a null instdAmt is omitted, producing a transaction with no amount.
	@XmlElement(name = "InstdAmt", required = true)
	protected ActiveOrHistoricCurrencyAndAmount instdAmt;

	/**
	 * Amount of money to be moved between the debtor and creditor, before
	 * deduction of charges, expressed in the currency as ordered by the
	 * initiating party.
	 * 
	 * Gets the value of the instdAmt property.
	 * 
	 * @return possible object is
	 *         {@link ActiveOrHistoricCurrencyAndAmount }
	 * 
	 */
	public ActiveOrHistoricCurrencyAndAmount getInstdAmt() {
		return instdAmt;
	}

	/**
	 * Sets the value of the instdAmt property.
	 * 
	 * @param value allowed object is
	 *            {@link ActiveOrHistoricCurrencyAndAmount }
	 * 
	 */
	public void setInstdAmt(ActiveOrHistoricCurrencyAndAmount value) {
		this.instdAmt = value;
	}

}
