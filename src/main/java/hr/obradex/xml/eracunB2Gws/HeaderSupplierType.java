/*
 * Maps the HeaderSupplierType schema type, the header a supplier sends with its requests. It holds
 * a message ID, a supplier ID, an optional additional supplier ID, a numeric message type and
 * optional attributes, written in propOrder order. GetReceiverListMsg uses it as its
 * HeaderSupplier element.
 */
package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HeaderSupplierType", propOrder = { "messageID", "supplierID", "additionalSupplierID", "messageType",
		"messageAttributes" })
public class HeaderSupplierType {

	// Required in schema terms only. JAXB leaves it null without error when the element is missing
	// and no schema is attached.
	@XmlElement(name = "MessageID", required = true)
	protected String messageID;

	@XmlElement(name = "SupplierID", required = true)
	protected String supplierID;

	// Optional second identifier: null when absent.
	@XmlElement(name = "AdditionalSupplierID")
	protected String additionalSupplierID;

	// BigInteger, so large values parse without overflow. The allowed codes are not enforced here.
	@XmlElement(name = "MessageType", required = true)
	protected BigInteger messageType;

	// Free text. Nothing here parses or checks it.
	@XmlElement(name = "MessageAttributes")
	protected String messageAttributes;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String value) {
		this.messageID = value;
	}

	public String getSupplierID() {
		return supplierID;
	}

	public void setSupplierID(String value) {
		this.supplierID = value;
	}

	public String getAdditionalSupplierID() {
		return additionalSupplierID;
	}

	public void setAdditionalSupplierID(String value) {
		this.additionalSupplierID = value;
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
