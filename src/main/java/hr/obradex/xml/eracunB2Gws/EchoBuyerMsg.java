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
 *         &lt;element name="HeaderBuyer" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}HeaderBuyerType"/>
 *         &lt;element name="Data">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="EchoData">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Echo" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                           &lt;/sequence>
 *                         &lt;/restriction>
 *                       &lt;/complexContent>
 *                     &lt;/complexType>
 *                   &lt;/element>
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
    "headerBuyer",
    "data"
})
@XmlRootElement(name = "EchoBuyerMsg", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1")
public class EchoBuyerMsg {

    // HeaderBuyer stays in the package namespace, while Data uses EchoBuyer.
    @XmlElement(name = "HeaderBuyer", required = true)
    protected HeaderBuyerType headerBuyer;
    // Data must be set for the request to satisfy the schema. It nests Data, then EchoData, then
    // Echo.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1", required = true)
    protected EchoBuyerMsg.Data data;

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
     *     {@link EchoBuyerMsg.Data }
     *     
     */
    public EchoBuyerMsg.Data getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link EchoBuyerMsg.Data }
     *     
     */
    public void setData(EchoBuyerMsg.Data value) {
        this.data = value;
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
        "echoData"
    })
    public static class Data {

        // The nested EchoData class here is separate from EchoBuyerAckMsg.EchoData even though the
        // shape is the same. They are not interchangeable.
        @XmlElement(name = "EchoData", namespace = "http://fina.hr/eracun/b2g/EchoBuyer/v0.1", required = true)
        protected EchoBuyerMsg.Data.EchoData echoData;

        /**
         * Gets the value of the echoData property.
         * 
         * @return
         *     possible object is
         *     {@link EchoBuyerMsg.Data.EchoData }
         *     
         */
        public EchoBuyerMsg.Data.EchoData getEchoData() {
            return echoData;
        }

        /**
         * Sets the value of the echoData property.
         * 
         * @param value
         *     allowed object is
         *     {@link EchoBuyerMsg.Data.EchoData }
         *     
         */
        public void setEchoData(EchoBuyerMsg.Data.EchoData value) {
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

            // The explicit EchoBuyer namespace overrides the package default.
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

}
