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
    "headerSupplier",
    "data"
})
@XmlRootElement(name = "EchoMsg", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1")
public class EchoMsg {

    // The header takes the default namespace while Data is in the Echo namespace; the two must not
    // be swapped.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    // The request wraps the payload one level deeper than the reply: EchoMsg, then Data, then
    // EchoData, then Echo.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1", required = true)
    protected Data data;

    /**
     * Gets the value of the headerSupplier property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderSupplierType }
     *     
     */
    public HeaderSupplierType getHeaderSupplier() {
        // Null on a fresh EchoMsg. Nothing in this class fills in the header's MessageID or
        // MessageType.
        return headerSupplier;
    }

    /**
     * Sets the value of the headerSupplier property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderSupplierType }
     *     
     */
    public void setHeaderSupplier(HeaderSupplierType value) {
        // Marshalling follows propOrder, so HeaderSupplier is always written before Data, whatever
        // order the setters are called in.
        this.headerSupplier = value;
    }

    /**
     * Gets the value of the data property.
     * 
     * @return
     *     possible object is
     *     {@link Data }
     *     
     */
    public Data getData() {
        // Null until setData is called. A complete request needs Data, Data.EchoData and the Echo
        // text all set, or the missing inner elements are omitted.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link Data }
     *     
     */
    public void setData(Data value) {
        this.data = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "echoData"
    })
    public static class Data {

        // This is required, so a Data with a null echoData produces a message that the schema
        // rejects.
        @XmlElement(name = "EchoData", namespace = "http://fina.hr/eracun/b2b/pki/Echo/v0.1", required = true)
        protected EchoData echoData;

        /**
         * Gets the value of the echoData property.
         * 
         * @return
         *     possible object is
         *     {@link EchoData }
         *     
         */
        public EchoData getEchoData() {
            // Null when the parsed request had no EchoData.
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
            // Setting null here leaves EchoData out of the output rather than writing an empty
            // element.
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

            // The Echo text is the value the service is expected to send back in
            // EchoAckMsg.EchoData.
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
                // JAXB accesses the fields directly, so any check added to this setter would not
                // run when a message is unmarshalled.
                this.echo = value;
            }

        }

    }

}
