package hr.obradex.xml.eracunB2B;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>MessageAckType je inverzni tip podataka tipu MessageRefType kojim se šalje povratna
 * informacija o uspješnosti primitka poslane poruke a u XML obliku je prikazana slike ~ref(fig:XMLMessageAckType)
 * <xml protected="true" id="fig:XMLMessageAckType" title="Definicije tipova elemenata korijena MessageAckType etalona MessageAckType.xsd">
 * <!-- Definicije elemenata -->
 * <xs:complexType name="MessageAckType">
 *   <xs:sequence>
 *     <xs:element ref="MessageID"/>
 *     <xs:element ref="MessageAckID"/>
 *     <xs:element ref="MessageType"/>
 *     <xs:element name="AckStatus" type="AckStatusType"/>
 *     <xs:element name="AckStatusCode" type="xs:int"/>
 *     <xs:element minOccurs="0" ref="AckStatusText"/>
 *   </xs:sequence>
 * </xs:complexType>
 * </xml>
 * </p>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MessageAckType", propOrder = {
    "messageID",
    "messageAckID",
    "messageType",
    "ackStatus",
    "ackStatusCode",
    "ackStatusText"
})
public class MessageAckType {

    // MessageID and MessageAckID are separate strings; nothing here links one to the other.
    @XmlElement(name = "MessageID", required = true)
    protected String messageID;
    // Field names must match the propOrder entries. Renaming one without updating that list makes
    // JAXB fail when it builds the context.
    @XmlElement(name = "MessageAckID", required = true)
    protected String messageAckID;
    // MessageType is a BigInteger, so any integer in the XML is kept without overflow. Nothing
    // here checks its range.
    @XmlElement(name = "MessageType", required = true)
    protected BigInteger messageType;
    // @XmlSchemaType marks AckStatus as a string in generated schema; the enum type handles its
    // own XML form.
    @XmlElement(name = "AckStatus", required = true)
    @XmlSchemaType(name = "string")
    protected AckStatusType ackStatus;
    // This primitive int defaults to 0 when the element is absent, so a missing code cannot be
    // told apart from an actual 0.
    @XmlElement(name = "AckStatusCode")
    protected int ackStatusCode;
    // Optional element: null omits it on output.
    @XmlElement(name = "AckStatusText")
    protected String ackStatusText;

    /**
     * 
     * @return 
     * 	the messageID
     */
    public String getMessageID() {
        return messageID;
    }

    /**
     * @param value 
     * 	the messageID to set
     */
    public void setMessageID(String value) {
        // Stores the value as given. A null is accepted, and the required MessageID is then left
        // out of the output.
        this.messageID = value;
    }

    /**
     * @return 
     * 	the messageAckID
     */
    public String getMessageAckID() {
        return messageAckID;
    }

    /**
     * @param value
     * 	the messageAckID to set
     */
    public void setMessageAckID(String value) {
        // No check ties this ID to messageID. A null here drops the required element from the
        // output.
        this.messageAckID = value;
    }

    /**
     * @return 
     *  the messageType
     */
    public BigInteger getMessageType() {
        // The returned BigInteger is unbounded; compare it with equals() or compareTo(), never ==.
        return messageType;
    }

    /**
     * @param value
     * 	the messageType to set
     */
    public void setMessageType(BigInteger value) {
        // Any BigInteger is accepted, including negative values. Null removes the required
        // MessageType element.
        this.messageType = value;
    }

    /**
     * @return
     * 	the ackStatus
     */
    public AckStatusType getAckStatus() {
        // Null if AckStatus was missing or, under JAXB's default handling, held a value the enum
        // does not recognise.
        return ackStatus;
    }

    /**
     * @param value
     * 	the ackStatus to set
     */
    public void setAckStatus(AckStatusType value) {
        // Passing null is not rejected; the required AckStatus element is then simply not written.
        this.ackStatus = value;
    }

	/**
	 * @return the ackStatusCode
	 */
	public int getAckStatusCode() {
		// Returns 0 both for an explicit 0 and for an element that was never present.
		return ackStatusCode;
	}

	/**
	 * @param value the ackStatusCode to set
	 */
	public void setAckStatusCode(int value) {
		// Because the field is primitive, the element is always written on output and can never be
		// omitted.
		this.ackStatusCode = value;
	}

    /**
     * @return 
     * 	the ackStatusText
     */
    public String getAckStatusText() {
        // Null when the optional AckStatusText element was absent from the input.
        return ackStatusText;
    }

    /**
     * @param value
     * 	the ackStatusText to set
     */
    public void setAckStatusText(String value) {
        // Null removes the element; no length or content check is made.
        this.ackStatusText = value;
    }

}
