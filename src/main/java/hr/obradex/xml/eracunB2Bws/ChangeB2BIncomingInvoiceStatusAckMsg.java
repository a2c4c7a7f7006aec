package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly; the accessors play no part in
 * binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "error"
})
@XmlRootElement(name = "ChangeB2BIncomingInvoiceStatusAckMsg", namespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1")
public class ChangeB2BIncomingInvoiceStatusAckMsg {

    // Required in the schema, yet this field can still be null on an object built in code.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Optional; it is absent from the message when null.
    @XmlElement(name = "Error")
    protected ErrorType error;

    /**
     * Gets the value of the messageAck property.
     * 
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        return messageAck;
    }

    /**
     * Sets the value of the messageAck property.
     * 
     * @param value
     *     allowed object is
     *     {@link MessageAckType }
     *     
     */
    public void setMessageAck(MessageAckType value) {
        this.messageAck = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorType }
     *     
     */
    public ErrorType getError() {
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorType }
     *     
     */
    public void setError(ErrorType value) {
        this.error = value;
    }

}
