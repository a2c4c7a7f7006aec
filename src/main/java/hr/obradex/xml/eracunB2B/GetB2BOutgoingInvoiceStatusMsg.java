package hr.obradex.xml.eracunB2B;

import java.math.BigInteger;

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
@XmlRootElement(name = "GetB2BOutgoingInvoiceStatusMsg", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1")
public class GetB2BOutgoingInvoiceStatusMsg {

    // Unlike Data, this element names no namespace, so it is written in whatever namespace the
    // package-level JAXB settings give.
    @XmlElement(name = "HeaderSupplier", required = true)
    protected HeaderSupplierType headerSupplier;
    // Data is required; leaving it null produces a request without the lookup key.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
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
        // The header is sent exactly as set. Nothing here fills in a MessageType for this request.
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
        // This replaces the whole request body. Both SupplierInvoiceID and InvoiceYear live inside
        // it.
        this.data = value;
    }


    /**
     * <p>Java class for anonymous complex type.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "b2GOutgoingInvoiceStatus"
    })
    public static class Data {

        // The request identifies the invoice only by the supplier's own number plus the year.
        @XmlElement(name = "B2BOutgoingInvoiceStatus", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
        protected B2BOutgoingInvoiceStatus b2GOutgoingInvoiceStatus;

        /**
         * Gets the value of the b2GOutgoingInvoiceStatus property.
         * 
         * @return
         *     possible object is
         *     {@link B2BOutgoingInvoiceStatus }
         *     
         */
        public B2BOutgoingInvoiceStatus getB2BOutgoingInvoiceStatus() {
            // As in the reply class, propOrder names the field b2GOutgoingInvoiceStatus rather
            // than the accessor, so the two must be renamed together.
            return b2GOutgoingInvoiceStatus;
        }

        /**
         * Sets the value of the b2GOutgoingInvoiceStatus property.
         * 
         * @param value
         *     allowed object is
         *     {@link B2BOutgoingInvoiceStatus }
         *     
         */
        public void setB2BOutgoingInvoiceStatus(B2BOutgoingInvoiceStatus value) {
            this.b2GOutgoingInvoiceStatus = value;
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
         *         &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="InvoiceYear" type="{http://www.w3.org/2001/XMLSchema}integer"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "supplierInvoiceID",
            "invoiceYear"
        })
        public static class B2BOutgoingInvoiceStatus {

            // SupplierInvoiceID on its own is not the lookup key; it is always sent together with
            // InvoiceYear.
            @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
            protected String supplierInvoiceID;
            // The year is an xs:integer with no range given here, so a value such as 24 instead of
            // 2024 is sent unchanged.
            @XmlElement(name = "InvoiceYear", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
            protected BigInteger invoiceYear;

            /**
             * Gets the value of the supplierInvoiceID property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSupplierInvoiceID() {
                return supplierInvoiceID;
            }

            /**
             * Sets the value of the supplierInvoiceID property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSupplierInvoiceID(String value) {
                // No trimming or checking is done. Leading and trailing spaces are sent exactly as
                // set.
                this.supplierInvoiceID = value;
            }

            /**
             * Gets the value of the invoiceYear property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            public BigInteger getInvoiceYear() {
                // Null until set. A request built without it omits InvoiceYear and carries only
                // half of the lookup key.
                return invoiceYear;
            }

            /**
             * Sets the value of the invoiceYear property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setInvoiceYear(BigInteger value) {
                // Build the value with BigInteger.valueOf. For example, BigInteger.valueOf(2024)
                // marshals as the text 2024 inside InvoiceYear. Null leaves the element out.
                this.invoiceYear = value;
            }

        }

    }

}
