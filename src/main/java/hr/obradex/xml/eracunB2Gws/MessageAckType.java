/*
 * Maps the MessageAckType schema type, which acknowledges a message. It repeats the original
 * message ID and type, adds an ack ID and a status, and carries an optional numeric code and text.
 * GetReceiverListAckMsg embeds it as its MessageAck element.
 */
package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageAckType", propOrder = { "messageID", "messageAckID", "messageType", "ackStatus",
		"ackStatusCode", "ackStatusText" })
public class MessageAckType {

	@XmlElement(name = "MessageID", required = true)
	protected String messageID;

	@XmlElement(name = "MessageAckID", required = true)
	protected String messageAckID;

	@XmlElement(name = "MessageType", required = true)
	protected BigInteger messageType;

	// @XmlSchemaType declares the AckStatusType value as an xs:string in the generated schema.
	@XmlElement(name = "AckStatus", required = true)
	@XmlSchemaType(name = "string")
	protected AckStatusType ackStatus;

	// Primitive int: when AckStatusCode is absent, the field keeps its default of 0, so a missing
	// code and an explicit 0 read the same.
	@XmlElement(name = "AckStatusCode")
	protected int ackStatusCode;

	// Optional: null when no status text is sent.
	@XmlElement(name = "AckStatusText")
	protected String ackStatusText;

	public String getMessageID() {
		return messageID;
	}

	public void setMessageID(String value) {
		this.messageID = value;
	}

	public String getMessageAckID() {
		return messageAckID;
	}

	public void setMessageAckID(String value) {
		this.messageAckID = value;
	}

	public BigInteger getMessageType() {
		return messageType;
	}

	public void setMessageType(BigInteger value) {
		this.messageType = value;
	}

	public AckStatusType getAckStatus() {
		return ackStatus;
	}

	public void setAckStatus(AckStatusType value) {
		this.ackStatus = value;
	}

	public int getAckStatusCode() {
		return ackStatusCode;
	}

	public void setAckStatusCode(int value) {
		this.ackStatusCode = value;
	}

	public String getAckStatusText() {
		return ackStatusText;
	}

	public void setAckStatusText(String value) {
		this.ackStatusText = value;
	}

}
