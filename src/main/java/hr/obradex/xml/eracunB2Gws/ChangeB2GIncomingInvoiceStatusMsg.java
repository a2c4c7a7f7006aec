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
 *                   &lt;element name="B2GIncomingInvoiceStatus">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                             &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}InvoiceStatusType"/>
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
@XmlRootElement(name = "ChangeB2GIncomingInvoiceStatusMsg", namespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1")
public class ChangeB2GIncomingInvoiceStatusMsg {

    // HeaderBuyer uses the package namespace. Data and its children use the
    // ChangeB2GIncomingInvoiceStatus namespace.
    @XmlElement(name = "HeaderBuyer", required = true)
    protected HeaderBuyerType headerBuyer;
    // The namespace is given explicitly because it differs from the package default. Removing it
    // would qualify Data with the wrong namespace.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1", required = true)
    protected ChangeB2GIncomingInvoiceStatusMsg.Data data;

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
     *     {@link ChangeB2GIncomingInvoiceStatusMsg.Data }
     *     
     */
    public ChangeB2GIncomingInvoiceStatusMsg.Data getData() {
        return data;
    }

    /**
     * Sets the value of the data property.
     * 
     * @param value
     *     allowed object is
     *     {@link ChangeB2GIncomingInvoiceStatusMsg.Data }
     *     
     */
    public void setData(ChangeB2GIncomingInvoiceStatusMsg.Data value) {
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
     *         &lt;element name="B2GIncomingInvoiceStatus">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *                   &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}InvoiceStatusType"/>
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
        "b2GIncomingInvoiceStatus"
    })
    public static class Data {

        // Exactly one invoice status entry is allowed per message, not a list.
        @XmlElement(name = "B2GIncomingInvoiceStatus", namespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1", required = true)
        protected ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus b2GIncomingInvoiceStatus;

        /**
         * Gets the value of the b2GIncomingInvoiceStatus property.
         * 
         * @return
         *     possible object is
         *     {@link ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus }
         *     
         */
        public ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus getB2GIncomingInvoiceStatus() {
            return b2GIncomingInvoiceStatus;
        }

        /**
         * Sets the value of the b2GIncomingInvoiceStatus property.
         * 
         * @param value
         *     allowed object is
         *     {@link ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus }
         *     
         */
        public void setB2GIncomingInvoiceStatus(ChangeB2GIncomingInvoiceStatusMsg.Data.B2GIncomingInvoiceStatus value) {
            this.b2GIncomingInvoiceStatus = value;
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
         *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
         *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2g/invoicewebservicecomponents/v0.1}InvoiceStatusType"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "invoiceID",
            "invoiceStatus"
        })
        public static class B2GIncomingInvoiceStatus {

            // The namespace is set explicitly to the message namespace, while InvoiceStatus below
            // falls back to the package namespace. The two children of one element are therefore
            // qualified differently.
            @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/ChangeB2GIncomingInvoiceStatus/v0.1", required = true)
            protected BigInteger invoiceID;
            // Without an explicit namespace, this element takes invoicewebservicecomponents from
            // package-info.
            @XmlElement(name = "InvoiceStatus", required = true)
            protected InvoiceStatusType invoiceStatus;

            /**
             * Gets the value of the invoiceID property.
             * 
             * @return
             *     possible object is
             *     {@link BigInteger }
             *     
             */
            public BigInteger getInvoiceID() {
                return invoiceID;
            }

            /**
             * Sets the value of the invoiceID property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigInteger }
             *     
             */
            public void setInvoiceID(BigInteger value) {
                this.invoiceID = value;
            }

            /**
             * Gets the value of the invoiceStatus property.
             * 
             * @return
             *     possible object is
             *     {@link InvoiceStatusType }
             *     
             */
            public InvoiceStatusType getInvoiceStatus() {
                return invoiceStatus;
            }

            /**
             * Sets the value of the invoiceStatus property.
             * 
             * @param value
             *     allowed object is
             *     {@link InvoiceStatusType }
             *     
             */
            public void setInvoiceStatus(InvoiceStatusType value) {
                this.invoiceStatus = value;
            }

        }

    }

}
