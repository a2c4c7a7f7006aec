package hr.obradex.xml.eracunB2B;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>Java class for anonymous complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "messageAck",
    "b2GOutgoingInvoiceStatus"
})
@XmlRootElement(name = "GetB2BOutgoingInvoiceStatusAckMsg", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1")
public class GetB2BOutgoingInvoiceStatusAckMsg {

    // MessageAck is always present, but B2BOutgoingInvoiceStatus is optional, so check it for null
    // when the ack is not ACCEPTED.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // Not required, so the field is null when the reply carries no invoice status.
    @XmlElement(name = "B2BOutgoingInvoiceStatus", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1")
    protected B2BOutgoingInvoiceStatus b2GOutgoingInvoiceStatus;

    /**
     * Gets the value of the messageAck property.
     * 
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        // A fresh instance has a null MessageAck. Only setMessageAck or an unmarshalled reply
        // fills it in.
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
     * Gets the value of the b2GOutgoingInvoiceStatus property.
     * 
     * @return
     *     possible object is
     *     {@link B2BOutgoingInvoiceStatus }
     *     
     */
    public B2BOutgoingInvoiceStatus getB2BOutgoingInvoiceStatus() {
        // The accessors say B2B but the field is b2GOutgoingInvoiceStatus. propOrder lists the
        // field name, so renaming the field means changing propOrder too, or building the JAXB
        // context fails.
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
        // This replaces the whole status block. Passing null leaves the element out of the output.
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
     *         &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
     *         &lt;element name="DocumentStatus" type="DocumentStatusType" maxOccurs="unbounded" minOccurs="0"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "supplierID",
        "additionalSupplierID",
        "invoiceID",
        "supplierInvoiceID",
        "invoiceTimestamp",
        "documentStatus"
    })
    public static class B2BOutgoingInvoiceStatus {

        // Identifies the supplier; it is required, unlike AdditionalSupplierID.
        @XmlElement(name = "SupplierID", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
        protected String supplierID;
        // Optional. Null means the reply carried no AdditionalSupplierID.
        @XmlElement(name = "AdditionalSupplierID", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1")
        protected String additionalSupplierID;
        // InvoiceID is an unbounded xs:integer, kept as BigInteger so large IDs do not overflow.
        @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
        protected BigInteger invoiceID;
        // Kept as a string, so a value such as 00042 keeps its leading zeros instead of becoming
        // 42.
        @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
        protected String supplierInvoiceID;
        // @XmlSchemaType fixes the lexical form to xs:dateTime. A time zone is written only if the
        // calendar has one set.
        @XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/pki/GetB2BOutgoingInvoiceStatus/v0.1", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar invoiceTimestamp;
        // DocumentStatus uses the default namespace, unlike its sibling elements. It may repeat
        // without limit or be absent.
        @XmlElement(name = "DocumentStatus")
        protected List<DocumentStatusType> documentStatus;

        /**
         * Gets the value of the supplierID property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getSupplierID() {
            // Null when the reply omitted SupplierID, because required is not checked on
            // unmarshalling.
            return supplierID;
        }

        /**
         * Sets the value of the supplierID property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setSupplierID(String value) {
            this.supplierID = value;
        }

        /**
         * Gets the value of the additionalSupplierID property.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getAdditionalSupplierID() {
            return additionalSupplierID;
        }

        /**
         * Sets the value of the additionalSupplierID property.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setAdditionalSupplierID(String value) {
            this.additionalSupplierID = value;
        }

        /**
         * Gets the value of the invoiceID property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getInvoiceID() {
            // Use longValueExact() when a long is needed. longValue() keeps only the low 64 bits
            // of a larger ID and gives no error.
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
            this.supplierInvoiceID = value;
        }

        /**
         * Gets the value of the invoiceTimestamp property.
         * 
         * @return
         *     possible object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public XMLGregorianCalendar getInvoiceTimestamp() {
            // Returns the same mutable calendar instance, so changing it through its setters
            // changes this object.
            return invoiceTimestamp;
        }

        /**
         * Sets the value of the invoiceTimestamp property.
         * 
         * @param value
         *     allowed object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public void setInvoiceTimestamp(XMLGregorianCalendar value) {
            // The calendar is stored as given, not copied, so later changes the caller makes to it
            // show up here.
            this.invoiceTimestamp = value;
        }

        /**
         * Gets the value of the documentStatus property.
     <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a {@code set} method for the documentStatus property.</p>
         * <p>For example, to add a new item, do as follows:</p>
         * <pre>
         *    getDocumentStatus().add(newItem);
         * </pre>
         * <p>Objects of the following type(s) are allowed in the list
         * {@link DocumentStatusType }
         */
        public List<DocumentStatusType> getDocumentStatus() {
            // The list is created lazily, so when there are zero DocumentStatus elements the
            // getter returns an empty list, never null, and adding to it changes this object.
            if (documentStatus == null) {
                documentStatus = new ArrayList<>();
            }
            // Callers add to or clear this same list. An empty list marshals to no DocumentStatus
            // elements at all.
            return this.documentStatus;
        }

    }

}
