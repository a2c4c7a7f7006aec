package hr.obradex.xml.eracunB2Bws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The XML order is fixed by propOrder: HeaderBuyer first, then Data.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "headerBuyer",
    "data"
})
@XmlRootElement(name = "ChangeB2BIncomingInvoiceStatusMsg", namespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1")
public class ChangeB2BIncomingInvoiceStatusMsg {

    // HeaderBuyer takes the package's default namespace, while Data names the
    // ChangeB2BIncomingInvoiceStatus namespace explicitly.
    @XmlElement(name = "HeaderBuyer", required = true)
    protected HeaderBuyerType headerBuyer;
    // The explicit namespace overrides the package default; dropping it would change the element's
    // qualified name.
    @XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1", required = true)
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
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "b2BIncomingInvoiceStatus"
    })
    public static class Data {

        // Nested anonymous types keep the operation's own namespace for each element they declare.
        @XmlElement(name = "B2BIncomingInvoiceStatus", namespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1", required = true)
        protected B2BIncomingInvoiceStatus b2BIncomingInvoiceStatus;

        /**
         * Gets the value of the b2BIncomingInvoiceStatus property.
         * 
         * @return
         *     possible object is
         *     {@link B2BIncomingInvoiceStatus }
         *     
         */
        public B2BIncomingInvoiceStatus getB2BIncomingInvoiceStatus() {
            return b2BIncomingInvoiceStatus;
        }

        /**
         * Sets the value of the b2BIncomingInvoiceStatus property.
         * 
         * @param value
         *     allowed object is
         *     {@link B2BIncomingInvoiceStatus }
         *     
         */
        public void setB2BIncomingInvoiceStatus(B2BIncomingInvoiceStatus value) {
            this.b2BIncomingInvoiceStatus = value;
        }


        /**
         * <p>Java class for anonymous complex type.
         * 
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
            "invoiceID",
            "invoiceStatus"
        })
        public static class B2BIncomingInvoiceStatus {

            // BigInteger allows identifiers of any length without overflow, matching an unbounded
            // XML integer.
            @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/ChangeB2BIncomingInvoiceStatus/v0.1", required = true)
            protected BigInteger invoiceID;
            // InvoiceStatus has no namespace attribute, so it is qualified with the package
            // default namespace.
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
