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
 *         &lt;element name="EchoData">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="Echo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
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
    "echoData"
})
@XmlRootElement(name = "EchoBuyerAckMsg", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1")
public class EchoBuyerAckMsg {

    // Required, and it uses the package namespace. EchoData below uses the EchoBuyer namespace.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // The explicit namespace is needed because EchoData belongs to the EchoBuyer namespace and not
    // to the package default.
    @XmlElement(name = "EchoData", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1", required = true)
    protected EchoBuyerAckMsg.EchoData echoData;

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
     * Gets the value of the echoData property.
     * 
     * @return
     *     possible object is
     *     {@link EchoBuyerAckMsg.EchoData }
     *     
     */
    public EchoBuyerAckMsg.EchoData getEchoData() {
        return echoData;
    }

    /**
     * Sets the value of the echoData property.
     * 
     * @param value
     *     allowed object is
     *     {@link EchoBuyerAckMsg.EchoData }
     *     
     */
    public void setEchoData(EchoBuyerAckMsg.EchoData value) {
        this.echoData = value;
    }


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
     *         &lt;element name="Echo" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "echo"
    })
    public static class EchoData {

        // Echo is qualified with the EchoBuyer namespace, not the package default.
        @XmlElement(name = "Echo", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1", required = true)
        protected String echo;

        /**
         * Gets the value of the echo property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getEcho() {
            return echo;
        }

        /**
         * Sets the value of the echo property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setEcho(String value) {
            this.echo = value;
        }

    }

}
