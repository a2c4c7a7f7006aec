package hr.obradex.xml.eracunB2Bws;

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
 *         &lt;element ref="{}HeaderSupplier"/>
 *         &lt;element name="Data">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="B2BOutgoingInvoiceList">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element ref="{}Filter" minOccurs="0"/>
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
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"headerSupplier", "data"})
@XmlRootElement(name = "GetB2BOutgoingInvoiceListMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
public class GetB2BOutgoingInvoiceListMsg {

    // HeaderSupplier has no namespace and binds to the unqualified global element, while Data uses
    // the GetB2BOutgoingInvoiceList namespace.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    // Data is required by the schema even when no filter or range is sent; it then wraps an empty
    // B2BOutgoingInvoiceList.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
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
        // Null until it is set, and no default Data object is created here.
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
     *         &lt;element name="B2BOutgoingInvoiceList">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element ref="{}Filter" minOccurs="0"/>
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
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {"b2BOutgoingInvoiceList"})
    public static class Data {

        // The inner list element is required inside Data, although both of its children are
        // optional.
        @XmlElement(name = "B2BOutgoingInvoiceList", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
        protected B2BOutgoingInvoiceList b2BOutgoingInvoiceList;

        /**
         * Gets the value of the b2BOutgoingInvoiceList property.
         * 
         * @return
         *     possible object is
         *     {@link B2BOutgoingInvoiceList }
         *     
         */
        public B2BOutgoingInvoiceList getB2BOutgoingInvoiceList() {
            return b2BOutgoingInvoiceList;
        }

        /**
         * Sets the value of the b2BOutgoingInvoiceList property.
         * 
         * @param value
         *     allowed object is
         *     {@link B2BOutgoingInvoiceList }
         *     
         */
        public void setB2BOutgoingInvoiceList(B2BOutgoingInvoiceList value) {
            this.b2BOutgoingInvoiceList = value;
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
         *         &lt;element ref="{}Filter" minOccurs="0"/>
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
         * 
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {"filter", "invoiceIDRange"})
        public static class B2BOutgoingInvoiceList {

            // Filter has no namespace and binds to the unqualified global element, unlike
            // InvoiceIDRange next to it.
            @XmlElement(name = "Filter")
            protected FilterType filter;
            // InvoiceIDRange is optional; when it is null, the request carries no ID bounds at
            // all.
            @XmlElement(name = "InvoiceIDRange", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
            protected InvoiceIDRange invoiceIDRange;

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
             *     {@link InvoiceIDRange }
             *     
             */
            public InvoiceIDRange getInvoiceIDRange() {
                // Returns null when no range was set; callers create an InvoiceIDRange and pass it
                // in.
                return invoiceIDRange;
            }

            /**
             * Sets the value of the invoiceIDRange property.
             * 
             * @param value
             *     allowed object is
             *     {@link InvoiceIDRange }
             *     
             */
            public void setInvoiceIDRange(InvoiceIDRange value) {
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
             * 
             * 
             */
            @XmlAccessorType(XmlAccessType.FIELD)
            @XmlType(name = "", propOrder = {"from", "to"})
            public static class InvoiceIDRange {

                // From and To are each optional, so a range can be open at either end; neither is
                // checked here against the other, so From greater than To is not rejected.
                @XmlElement(name = "From", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
                protected BigInteger from;
                @XmlElement(name = "To", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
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
                    // Null means no lower bound is sent; BigInteger allows IDs beyond the long
                    // range.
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
                    // Null means no upper bound is sent.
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
