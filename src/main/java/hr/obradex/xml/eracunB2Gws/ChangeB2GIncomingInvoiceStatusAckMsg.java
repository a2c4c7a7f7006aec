package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MessageAck" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}MessageAckType"/>
 *         &lt;element name="Error" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}ErrorType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "error"
})
@XmlRootElement(name = "ChangeB2GIncomingInvoiceStatusAckMsg", namespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1")
public class ChangeB2GIncomingInvoiceStatusAckMsg {

    // Required in the schema, so a reply should always carry MessageAck.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Optional in the schema (minOccurs 0). It is null when the reply carries no error, so callers
    // must check for null before reading it.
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
