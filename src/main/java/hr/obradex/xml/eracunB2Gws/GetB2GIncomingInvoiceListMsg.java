package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="HeaderBuyer" type="{http://fina.hr/eracun/b2bSync/v0.1}HeaderBuyerType"/>
 *         &lt;element name="Data">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="B2GIncomingInvoiceList">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="Filter" type="{http://fina.hr/eracun/b2bSyncTypes/v0.1}FilterType" minOccurs="0"/>
 *                             &lt;element name="InvoiceIDRange" minOccurs="0">
 *                               &lt;complexType>
 *                                 &lt;complexContent>
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                                     &lt;sequence>
 *                                       &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *                                       &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
 *                                     &lt;/sequence>
 *                                   &lt;/restriction>
 *                                 &lt;/complexContent>
 *                               &lt;/complexType>
 *                             &lt;/element>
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
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "headerBuyer",
    "data"
})
@XmlRootElement(name = "GetB2GIncomingInvoiceListMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
public class GetB2GIncomingInvoiceListMsg {

    // HeaderBuyer has no namespace attribute and binds in the package default namespace. Data is
    // in the operation's own namespace.
    @XmlElement(name = "HeaderBuyer", required = true)
    protected HeaderBuyerType headerBuyer;
    // Data is required, and inside it B2GIncomingInvoiceList is required as well. Both must be set
    // for the request to be valid against the schema.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
    protected GetB2GIncomingInvoiceListMsg.Data data;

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
     *     {@link GetB2GIncomingInvoiceListMsg.Data }
     *     
     */
    public GetB2GIncomingInvoiceListMsg.Data getData() {
        // This is null until it is set or read in from XML.
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetB2GIncomingInvoiceListMsg.Data }
     *     
     */
    public void setData(GetB2GIncomingInvoiceListMsg.Data value) {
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
     *         &lt;element name="B2GIncomingInvoiceList">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="Filter" type="{http://fina.hr/eracun/b2bSyncTypes/v0.1}FilterType" minOccurs="0"/>
     *                   &lt;element name="InvoiceIDRange" minOccurs="0">
     *                     &lt;complexType>
     *                       &lt;complexContent>
     *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                           &lt;sequence>
     *                             &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
     *                             &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "b2GIncomingInvoiceList"
    })
    public static class Data {

        // This is a required wrapper, but both of its children are optional. A wrapper with no
        // Filter and no InvoiceIDRange is still valid against the schema.
        @XmlElement(name = "B2GIncomingInvoiceList", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
        protected GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList b2GIncomingInvoiceList;

        /**
         * Gets the value of the b2GIncomingInvoiceList property.
         * 
         * @return
         *     possible object is
         *     {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList }
         *     
         */
        public GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList getB2GIncomingInvoiceList() {
            // This is null until it is set or read in from XML.
            return b2GIncomingInvoiceList;
        }

        /**
         * Sets the value of the b2GIncomingInvoiceList property.
         * 
         * @param value
         *     allowed object is
         *     {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList }
         *     
         */
        public void setB2GIncomingInvoiceList(GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList value) {
            this.b2GIncomingInvoiceList = value;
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
         *         &lt;element name="Filter" type="{http://fina.hr/eracun/b2bSyncTypes/v0.1}FilterType" minOccurs="0"/>
         *         &lt;element name="InvoiceIDRange" minOccurs="0">
         *           &lt;complexType>
         *             &lt;complexContent>
         *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
         *                 &lt;sequence>
         *                   &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
         *                   &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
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
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "filter",
            "invoiceIDRange"
        })
        public static class B2GIncomingInvoiceList {

            // This is optional, and when it is null no Filter element is written.
            @XmlElement(name = "Filter")
            protected FilterType filter;
            // This is optional. Its From and To bounds are also optional each, so the range can be
            // left open at either end or at both ends.
            @XmlElement(name = "InvoiceIDRange", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
            protected GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange invoiceIDRange;

            /**
             * Gets the value of the filter property.
             * 
             * @return
             *     possible object is
             *     {@link FilterType }
             *     
             */
            public FilterType getFilter() {
                return filter;
            }

            /**
             * Sets the value of the filter property.
             * 
             * @param value
             *     allowed object is
             *     {@link FilterType }
             *     
             */
            public void setFilter(FilterType value) {
                this.filter = value;
            }

            /**
             * Gets the value of the invoiceIDRange property.
             * 
             * @return
             *     possible object is
             *     {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange }
             *     
             */
            public GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange getInvoiceIDRange() {
                return invoiceIDRange;
            }

            /**
             * Sets the value of the invoiceIDRange property.
             * 
             * @param value
             *     allowed object is
             *     {@link GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange }
             *     
             */
            public void setInvoiceIDRange(GetB2GIncomingInvoiceListMsg.Data.B2GIncomingInvoiceList.InvoiceIDRange value) {
                this.invoiceIDRange = value;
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
             *         &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
             *         &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
             *       &lt;/sequence>
             *     &lt;/restriction>
             *   &lt;/complexContent>
             * &lt;/complexType>
             * </pre>
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {
                "from",
                "to"
            })
            public static class InvoiceIDRange {

                // From and To are unbounded xs:integer values, like InvoiceID. The schema does not
                // require From to be less than or equal to To.
                @XmlElement(name = "From", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
                protected BigInteger from;
                // This is null when the range has no upper bound.
                @XmlElement(name = "To", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
                protected BigInteger to;

                /**
                 * Gets the value of the from property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 *     
                 */
                public BigInteger getFrom() {
                    // This is null when the range has no lower bound.
                    return from;
                }

                /**
                 * Sets the value of the from property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 *     
                 */
                public void setFrom(BigInteger value) {
                    this.from = value;
                }

                /**
                 * Gets the value of the to property.
                 * 
                 * @return
                 *     possible object is
                 *     {@link BigInteger }
                 *     
                 */
                public BigInteger getTo() {
                    return to;
                }

                /**
                 * Sets the value of the to property.
                 * 
                 * @param value
                 *     allowed object is
                 *     {@link BigInteger }
                 *     
                 */
                public void setTo(BigInteger value) {
                    this.to = value;
                }

            }

        }

    }

}
