package hr.obradex.xml.eracunB2B;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "echoData"
})
@XmlRootElement(name = "EchoAckMsg", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1")
public class EchoAckMsg {

    // MessageAck has no namespace of its own here, so it takes the package default, unlike
    // EchoData, which names the Echo namespace.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // The reply nests Echo inside EchoData, and both elements carry the Echo namespace explicitly;
    // dropping it would break unmarshalling.
    @XmlElement(name = "EchoData", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1", required = true)
    protected EchoData echoData;

    /**
     * Gets the value of the messageAck property.
     * 
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        // Null when the reply had no MessageAck. JAXB fills this field directly, and it does not
        // enforce required while unmarshalling unless a schema is set on the unmarshaller.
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
     *     {@link EchoData }
     *     
     */
    public EchoData getEchoData() {
        // Null when EchoData was missing from the parsed reply, so check it before reading the
        // echoed text.
        return echoData;
    }

    /**
     * Sets the value of the echoData property.
     * 
     * @param value
     *     allowed object is
     *     {@link EchoData }
     *     
     */
    public void setEchoData(EchoData value) {
        // This replaces the whole EchoData subtree, and the previous instance is no longer
        // referenced from this message.
        this.echoData = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "echo"
    })
    public static class EchoData {

        // This is a separate class from EchoMsg.Data.EchoData even though the shape is the same,
        // so values have to be copied across by hand and cannot be shared.
        @XmlElement(name = "Echo", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1", required = true)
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
            // The returned text can be compared with the Echo value set on the request, which
            // lives in EchoMsg.Data.EchoData.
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
