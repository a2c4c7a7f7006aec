package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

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
 *         &lt;element name="B2GIncomingInvoice" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *                   &lt;element name="DocumentType" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}DocumentTypeType"/>
 *                   &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}InvoiceStatusType"/>
 *                   &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="IncomingInvoiceEnvelope">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *                             &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
 *                             &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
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
        "b2GIncomingInvoice",
        "error"
})
@XmlRootElement(name = "GetB2GIncomingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
public class GetB2GIncomingInvoiceAckMsg {

    // MessageAck is required and comes first in propOrder, so a reply always carries it.
    // B2GIncomingInvoice and Error are both optional, so a caller has to check for null on each
    // and must not assume that exactly one of them is present.
    @XmlElement(name = "MessageAck", required = true)
    protected MessageAckType messageAck;
    // This element is in the operation's own namespace, while MessageAck and Error have no
    // namespace attribute and take the package default. Moving any of them to another namespace
    // changes the XML element that gets bound.
    @XmlElement(name = "B2GIncomingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
    protected GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice b2GIncomingInvoice;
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
        // This returns null only when the received XML had no MessageAck, which means the message
        // broke the schema.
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
     * Gets the value of the b2GIncomingInvoice property.
     * 
     * @return
     *     possible object is
     *     {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice }
     *     
     */
    public GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice getB2GIncomingInvoice() {
        // This is null when the service sent no invoice. In that case the Error element is where
        // the reason should be.
        return b2GIncomingInvoice;
    }

    /**
     * Sets the value of the b2GIncomingInvoice property.
     * 
     * @param value
     *     allowed object is
     *     {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice }
     *     
     */
    public void setB2GIncomingInvoice(GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice value) {
        this.b2GIncomingInvoice = value;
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
        // This is null on a reply that has no Error element.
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
     *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
     *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
     *         &lt;element name="DocumentType" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}DocumentTypeType"/>
     *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/sync/InvoiceStatus/v0.1}InvoiceStatusType"/>
     *         &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
     *         &lt;element name="IncomingInvoiceEnvelope">
     *           &lt;complexType>
     *             &lt;complexContent>
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *                 &lt;sequence>
     *                   &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
     *                   &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
     *                   &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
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
            "invoiceID",
            "invoiceTimestamp",
            "documentType",
            "invoiceStatus",
            "dataInterchangeMethod",
            "incomingInvoiceEnvelope"
    })
    public static class B2GIncomingInvoice {

        // InvoiceID is an xs:integer with no bound, so it maps to BigInteger rather than long.
        // Values larger than 2^63-1 still fit, and converting them with longValue() would silently
        // truncate.
        @XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
        protected BigInteger invoiceID;
        // The dateTime schema type keeps the time of day and any time zone, and the value is
        // written back out in the same lexical form.
        @XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
        @XmlSchemaType(name = "dateTime")
        protected XMLGregorianCalendar invoiceTimestamp;
        // DocumentType and InvoiceStatus carry no namespace attribute, so they bind in the package
        // default namespace. The sibling elements are in the GetB2GIncomingInvoice namespace.
        @XmlElement(name = "DocumentType", required = true)
        protected DocumentTypeType documentType;
        @XmlElement(name = "InvoiceStatus", required = true)
        protected InvoiceStatusType invoiceStatus;
        // This is a free-form required string. The schema fixes no set of values for it.
        @XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
        protected String dataInterchangeMethod;
        // The envelope is required, and it holds the PDF together with the optional XML documents.
        @XmlElement(name = "IncomingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
        protected GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope incomingInvoiceEnvelope;

        /**
         * Gets the value of the invoiceID property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getInvoiceID() {
            // This field is a reference to a BigInteger and is not a copy, but BigInteger is
            // immutable.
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
         * Gets the value of the invoiceTimestamp property.
         * 
         * @return
         *     possible object is
         *     {@link XMLGregorianCalendar }
         *     
         */
        public XMLGregorianCalendar getInvoiceTimestamp() {
            // This returns the stored XMLGregorianCalendar itself. That object is mutable, so
            // changing it also changes this message.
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
            // The argument is stored by reference, so changing it later also changes the value
            // that will be marshalled.
            this.invoiceTimestamp = value;
        }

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
         * Gets the value of the incomingInvoiceEnvelope property.
         * 
         * @return
         *     possible object is
         *     {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope }
         *     
         */
        public GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope getIncomingInvoiceEnvelope() {
            // This is null only if the received XML left out the required envelope.
            return incomingInvoiceEnvelope;
        }

        /**
         * Sets the value of the incomingInvoiceEnvelope property.
         * 
         * @param value
         *     allowed object is
         *     {@link GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope }
         *     
         */
        public void setIncomingInvoiceEnvelope(GetB2GIncomingInvoiceAckMsg.B2GIncomingInvoice.IncomingInvoiceEnvelope value) {
            this.incomingInvoiceEnvelope = value;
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
         *         &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
         *         &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/>
         *         &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/>
         *       &lt;/sequence>
         *     &lt;/restriction>
         *   &lt;/complexContent>
         * &lt;/complexType>
         * </pre>
         */
        @XmlAccessorType(XmlAccessType.FIELD)
        @XmlType(name = "", propOrder = {
                "invoiceEnvelope",
                "creditNoteEnvelope",
                "pdfDocument"
        })
        public static class IncomingInvoiceEnvelope {

            // The base64Binary text is decoded into raw bytes when the message is read and encoded
            // again when it is written. The array holds the decoded content and not the base64
            // text.
            @XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
            protected byte[] invoiceEnvelope;
            // This is optional, like InvoiceEnvelope. The schema allows both elements, either one,
            // or neither, so a caller has to test each for null.
            @XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
            protected byte[] creditNoteEnvelope;
            // The PDF is the only document that must always be present in the envelope.
            @XmlElement(name = "PdfDocument", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
            protected byte[] pdfDocument;

            /**
             * Gets the value of the invoiceEnvelope property.
             * 
             * @return
             *     possible object is
             *     byte[]
             */
            public byte[] getInvoiceEnvelope() {
                // This returns the internal array and not a copy, so writing into it changes the
                // message.
                return invoiceEnvelope;
            }

            /**
             * Sets the value of the invoiceEnvelope property.
             * 
             * @param value
             *     allowed object is
             *     byte[]
             */
            public void setInvoiceEnvelope(byte[] value) {
                // The array is stored without a copy.
                this.invoiceEnvelope = value;
            }

            /**
             * Gets the value of the creditNoteEnvelope property.
             * 
             * @return
             *     possible object is
             *     byte[]
             */
            public byte[] getCreditNoteEnvelope() {
                return creditNoteEnvelope;
            }

            /**
             * Sets the value of the creditNoteEnvelope property.
             * 
             * @param value
             *     allowed object is
             *     byte[]
             */
            public void setCreditNoteEnvelope(byte[] value) {
                this.creditNoteEnvelope = value;
            }

            /**
             * Gets the value of the pdfDocument property.
             * 
             * @return
             *     possible object is
             *     byte[]
             */
            public byte[] getPdfDocument() {
                // Even though the schema marks this element as required, it can be null if the
                // incoming XML left it out.
                return pdfDocument;
            }

            /**
             * Sets the value of the pdfDocument property.
             * 
             * @param value
             *     allowed object is
             *     byte[]
             */
            public void setPdfDocument(byte[] value) {
                // The array is stored by reference.
                this.pdfDocument = value;
            }

        }

    }

}
