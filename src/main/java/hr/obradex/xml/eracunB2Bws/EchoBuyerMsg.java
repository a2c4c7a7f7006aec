package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Request root for the echo operation; HeaderBuyer precedes Data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "headerBuyer",
    "data"
})
@XmlRootElement(name = "EchoBuyerMsg", namespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1")
public class EchoBuyerMsg {

    @XmlElement(name = "HeaderBuyer", required = true)
    protected HeaderBuyerType headerBuyer;
    // Data wraps another EchoData level, so the echoed text sits three elements deep: Data,
    // EchoData, Echo.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1", required = true)
    protected Data data;

    /**
     * Gets the value of the headerBuyer property.
     * 
     * @return
     *     possible object is
     *     {@link HeaderBuyerType }
     *     
     */
    public HeaderBuyerType getHeaderBuyer() {
        return headerBuyer;
    }

    /**
     * Sets the value of the headerBuyer property.
     * 
     * @param value
     *     allowed object is
     *     {@link HeaderBuyerType }
     *     
     */
    public void setHeaderBuyer(HeaderBuyerType value) {
        this.headerBuyer = value;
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
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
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
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "echoData"
    })
    public static class Data {

        // This nested EchoData is a separate class from EchoBuyerAckMsg.EchoData even though both
        // have the same shape; copying data across needs an explicit conversion.
        @XmlElement(name = "EchoData", namespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1", required = true)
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
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "echo"
        })
        public static class EchoData {

            // A null echo is omitted from the output, which leaves the message invalid because the
            // element is required.
            @XmlElement(name = "Echo", namespace = "http://fina.hr/eracun/b2b/EchoBuyer/v0.1", required = true)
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

}
