/*
 * Maps the HeaderBuyerType schema type: a message header with a message ID, a buyer ID, an
 * optional additional buyer ID, a numeric message type and optional message attributes. JAXB
 * writes the elements in propOrder order. Its layout matches HeaderSupplierType field for field,
 * with the buyer taking the supplier's place.
 */
package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderBuyerType", propOrder = { "messageID", "buyerID", "additionalBuyerID", "messageType",
		"messageAttributes" })
public class HeaderBuyerType {

	@XmlElement(name = "MessageID", required = true)
	protected String messageID;

	@XmlElement(name = "BuyerID", required = true)
	protected String buyerID;

	// Optional: stays null when AdditionalBuyerID is absent, and nothing is written for it on
	// marshalling.
	@XmlElement(name = "AdditionalBuyerID")
	protected String additionalBuyerID;

	// BigInteger accepts any integer the XML carries. No set of allowed message types is checked
	// here.
	@XmlElement(name = "MessageType", required = true)
	protected BigInteger messageType;

	// Kept as raw text. The class does not parse its contents.
	@XmlElement(name = "MessageAttributes")
	protected String messageAttributes;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String value) {
		this.messageID = value;
	}

	public String getBuyerID() {
		return buyerID;
	}

	public void setBuyerID(String value) {
		this.buyerID = value;
	}

	public String getAdditionalBuyerID() {
		return additionalBuyerID;
	}

	public void setAdditionalBuyerID(String value) {
		this.additionalBuyerID = value;
	}

	public BigInteger getMessageType() {
		return messageType;
	}

	public void setMessageType(BigInteger value) {
		this.messageType = value;
	}

	public String getMessageAttributes() {
		return messageAttributes;
	}

	public void setMessageAttributes(String value) {
		this.messageAttributes = value;
	}

}
