package hr.obradex.xml.eracunB2Gws;

import java.math.BigDecimal;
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
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MessageAck" type="{http://fina.hr/eracun/b2bSyncTypes/v0.1}MessageAckType"/>
 *         &lt;element name="B2GIncomingInvoiceList" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="B2GIncomingInvoice" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="DocumentType" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}DocumentTypeType"/>
 *                             &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}InvoiceStatusType"/>
 *                             &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                             &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                             &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *                             &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
 *                             &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *                             &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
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
 *         &lt;element name="Error" type="{http://fina.hr/eracun/b2bSyncTypes/v0.1}ErrorType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "messageAck",
        "b2GIncomingInvoiceList",
        "error"
})
@XmlRootElement(name = "GetB2GIncomingInvoiceListAckMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
public class GetB2GIncomingInvoiceListAckMsg {

    // MessageAck is required and always comes first in the reply. The invoice list and Error
    // follow it, and both are optional.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // The wrapper can be missing entirely, or it can be present with no invoices in it. Callers
    // need to handle both cases and should not treat them as the same.
    @XmlElement(name = "B2GIncomingInvoiceList", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
    protected GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList b2GIncomingInvoiceList;
    @XmlElement(name = "Error")
    protected ErrorType error;

    /**
     * Gets the value of the messageAck property.
     * 
     * @return
     *     possible object is
     *     {@link MessageAckType }
     *     
     */
    public MessageAckType getMessageAck() {
        // This returns null only for a reply that broke the schema.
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
     * Gets the value of the b2GIncomingInvoiceList property.
     * 
     * @return
     *     possible object is
     *     {@link GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList }
     *     
     */
    public GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList getB2GIncomingInvoiceList() {
        // This is null when the reply has no list element. It is not an empty list in that case.
        return b2GIncomingInvoiceList;
    }

    /**
     * Sets the value of the b2GIncomingInvoiceList property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList }
     *     
     */
    public void setB2GIncomingInvoiceList(GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList value) {
        this.b2GIncomingInvoiceList = value;
    }

    /**
     * Gets the value of the error property.
     * 
     * @return
     *     possible object is
     *     {@link ErrorType }
     *     
     */
    public ErrorType getError() {
        // This is null when the reply carries no Error element.
        return error;
    }

    /**
     * Sets the value of the error property.
     * 
     * @param value
     *     allowed object is
     *     {@link ErrorType }
     *     
     */
    public void setError(ErrorType value) {
        this.error = value;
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
     *         &lt;element name="B2GIncomingInvoice" maxOccurs="unbounded" minOccurs="0">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="DocumentType" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}DocumentTypeType"/>
     *                   &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}InvoiceStatusType"/>
     *                   &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
     *                   &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *                   &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *                   &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
     *                   &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
     *                   &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
     *                   &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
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
            "b2GIncomingInvoice"
    })
    public static class B2GIncomingInvoiceList {

        // This starts as null and is only created when the getter first needs it, so a message
        // with no B2GIncomingInvoice elements can leave the field unset.
        @XmlElement(name = "B2GIncomingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
        protected List<GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice> b2GIncomingInvoice;

        /**
         * Gets the value of the b2GIncomingInvoice property.
         * 
         * <p>This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the b2GIncomingInvoice property.
         * 
         * <p>For example, to add a new item, do as follows:
         * <pre>
         *    getB2GIncomingInvoice().add(newItem);
         * </pre>
         * 
         * 
         * <p>Objects of the following type(s) are allowed in the list
         * {@link GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice }
         * 
         * 
         * @return
         *     The value of the b2GIncomingInvoice property.
         */
        public List<GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice> getB2GIncomingInvoice() {
            // A missing or empty list is replaced by a new empty ArrayList, so callers never get
            // null back and can add items straight away.
            if (b2GIncomingInvoice == null) {
                // The getter creates this list itself, because there is no setter to supply one.
                b2GIncomingInvoice = new ArrayList<GetB2GIncomingInvoiceListAckMsg.B2GIncomingInvoiceList.B2GIncomingInvoice>();
            }
            // This returns the live list that the message holds. Any add or remove on it changes
            // what gets marshalled.
            return this.b2GIncomingInvoice;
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
         *         &lt;element name="DocumentType" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}DocumentTypeType"/>
         *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}InvoiceStatusType"/>
         *         &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
         *         &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
         *         &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
         *         &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
         *         &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/>
         *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
         *         &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "documentType",
                "invoiceStatus",
                "supplierID",
                "additionalSupplierID",
                "supplierRegistrationName",
                "supplierCompanyID",
                "invoiceID",
                "supplierInvoiceID",
                "dataInterchangeMethod",
                "invoiceIssueDate",
                "invoiceDate",
                "invoiceTimestamp",
                "invoicePayableAmount"
        })
        public static class B2GIncomingInvoice {

            // DocumentType and InvoiceStatus have no namespace attribute and bind in the package
            // default namespace. Every other child element is in the GetB2GIncomingInvoiceList
            // namespace.
            @XmlElement(name = "DocumentType", required = true)
            protected DocumentTypeType documentType;
            @XmlElement(name = "InvoiceStatus", required = true)
            protected InvoiceStatusType invoiceStatus;
            // SupplierID is required, and AdditionalSupplierID on the next element is the only
            // optional string in this entry.
            @XmlElement(name = "SupplierID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected String supplierID;
            // This is null when the supplier has no additional identifier.
            @XmlElement(name = "AdditionalSupplierID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1")
            protected String additionalSupplierID;
            @XmlElement(name = "SupplierRegistrationName", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected String supplierRegistrationName;
            @XmlElement(name = "SupplierCompanyID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected String supplierCompanyID;
            // InvoiceID is an unbounded xs:integer, so it maps to BigInteger. Calling longValue()
            // on a value that is too large would truncate it without any warning.
            @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected BigInteger invoiceID;
            // This is a string, unlike InvoiceID, so it can hold identifiers that are not numeric.
            @XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected String supplierInvoiceID;
            @XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected String dataInterchangeMethod;
            // The date schema type holds only a date, so the time fields of the calendar stay
            // undefined. A value set here with a time component would be written out as a date
            // only.
            @XmlElement(name = "InvoiceIssueDate", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar invoiceIssueDate;
            // This has the same date-only binding as InvoiceIssueDate, and is a separate required
            // value from it.
            @XmlElement(name = "InvoiceDate", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            @XmlSchemaType(name = "date")
            protected XMLGregorianCalendar invoiceDate;
            // This is a dateTime and not a date, so it keeps the time of day and any time zone.
            @XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            @XmlSchemaType(name = "dateTime")
            protected XMLGregorianCalendar invoiceTimestamp;
            // The amount is an xs:decimal bound to BigDecimal, so no precision is lost. Two
            // amounts such as 10.0 and 10.00 are not equal when compared with equals, so use
            // compareTo to compare values.
            @XmlElement(name = "InvoicePayableAmount", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoiceList/v0.1", required = true)
            protected BigDecimal invoicePayableAmount;

            /**
             * Gets the value of the documentType property.
             * 
             * @return
             *     possible object is
             *     {@link DocumentTypeType }
             *     
             */
            public DocumentTypeType getDocumentType() {
                return documentType;
            }

            /**
             * Sets the value of the documentType property.
             * 
             * @param value
             *     allowed object is
             *     {@link DocumentTypeType }
             *     
             */
            public void setDocumentType(DocumentTypeType value) {
                this.documentType = value;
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

            /**
             * Gets the value of the supplierID property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSupplierID() {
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
             * Gets the value of the supplierRegistrationName property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSupplierRegistrationName() {
                return supplierRegistrationName;
            }

            /**
             * Sets the value of the supplierRegistrationName property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSupplierRegistrationName(String value) {
                this.supplierRegistrationName = value;
            }

            /**
             * Gets the value of the supplierCompanyID property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getSupplierCompanyID() {
                return supplierCompanyID;
            }

            /**
             * Sets the value of the supplierCompanyID property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setSupplierCompanyID(String value) {
                this.supplierCompanyID = value;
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
                // This is null only if the received XML broke the schema.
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
             * Gets the value of the dataInterchangeMethod property.
             * 
             * @return
             *     possible object is
             *     {@link String }
             *     
             */
            public String getDataInterchangeMethod() {
                return dataInterchangeMethod;
            }

            /**
             * Sets the value of the dataInterchangeMethod property.
             * 
             * @param value
             *     allowed object is
             *     {@link String }
             *     
             */
            public void setDataInterchangeMethod(String value) {
                this.dataInterchangeMethod = value;
            }

            /**
             * Gets the value of the invoiceIssueDate property.
             * 
             * @return
             *     possible object is
             *     {@link XMLGregorianCalendar }
             *     
             */
            public XMLGregorianCalendar getInvoiceIssueDate() {
                // The returned calendar is mutable and shared with the message, not copied.
                return invoiceIssueDate;
            }

            /**
             * Sets the value of the invoiceIssueDate property.
             * 
             * @param value
             *     allowed object is
             *     {@link XMLGregorianCalendar }
             *     
             */
            public void setInvoiceIssueDate(XMLGregorianCalendar value) {
                this.invoiceIssueDate = value;
            }

            /**
             * Gets the value of the invoiceDate property.
             * 
             * @return
             *     possible object is
             *     {@link XMLGregorianCalendar }
             *     
             */
            public XMLGregorianCalendar getInvoiceDate() {
                return invoiceDate;
            }

            /**
             * Sets the value of the invoiceDate property.
             * 
             * @param value
             *     allowed object is
             *     {@link XMLGregorianCalendar }
             *     
             */
            public void setInvoiceDate(XMLGregorianCalendar value) {
                this.invoiceDate = value;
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
                this.invoiceTimestamp = value;
            }

            /**
             * Gets the value of the invoicePayableAmount property.
             * 
             * @return
             *     possible object is
             *     {@link BigDecimal }
             *     
             */
            public BigDecimal getInvoicePayableAmount() {
                // The scale of this BigDecimal follows the lexical value that was received.
                return invoicePayableAmount;
            }

            /**
             * Sets the value of the invoicePayableAmount property.
             * 
             * @param value
             *     allowed object is
             *     {@link BigDecimal }
             *     
             */
            public void setInvoicePayableAmount(BigDecimal value) {
                this.invoicePayableAmount = value;
            }

        }

    }

}
