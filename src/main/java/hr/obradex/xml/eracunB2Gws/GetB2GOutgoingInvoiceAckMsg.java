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
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MessageAck" type="{http://opcenito.eracun.b2b.fina.hr/types/common}MessageAckType"/>
 *         &lt;element name="B2GOutgoingInvoice" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
 *                   &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *                   &lt;element name="DocumentType" type="{http://opcenito.eracun.b2b.fina.hr/types/common}DocumentTypeType"/>
 *                   &lt;element name="InvoiceStatus" type="{http://opcenito.eracun.b2b.fina.hr/types/common}InvoiceStatusType"/>
 *                   &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                   &lt;element name="OutgoingInvoiceEnvelope">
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
 *         &lt;element name="Error" type="{http://opcenito.eracun.b2b.fina.hr/types/common}ErrorType" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"messageAck",
		"b2GOutgoingInvoice",
		"error"
})
@XmlRootElement(name = "GetB2GOutgoingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
public class GetB2GOutgoingInvoiceAckMsg {

	// No namespace attribute, so MessageAck is taken from the package default namespace, unlike
	// B2GOutgoingInvoice which carries the message namespace explicitly.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// Optional (minOccurs 0): a reply may carry no invoice, for example alongside an Error, so
	// readers must expect null here.
	@XmlElement(name = "B2GOutgoingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
	protected GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice b2GOutgoingInvoice;
	// Optional and unqualified like MessageAck; when present, the invoice fields are typically
	// absent, so check this before reading b2GOutgoingInvoice.
	@XmlElement(name = "Error")
	protected ErrorType error;

	/**
	 * Gets the value of the messageAck property.
	 *
	 * @return possible object is
	 * {@link MessageAckType }
	 */
	public MessageAckType getMessageAck() {
		// Null only if the reply lacked the required MessageAck and validation was off.
		return messageAck;
	}

	/**
	 * Sets the value of the messageAck property.
	 *
	 * @param value allowed object is
	 *              {@link MessageAckType }
	 */
	public void setMessageAck(MessageAckType value) {
		this.messageAck = value;
	}

	/**
	 * Gets the value of the b2GOutgoingInvoice property.
	 *
	 * @return possible object is
	 * {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice }
	 */
	public GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice getB2GOutgoingInvoice() {
		// Null is a normal outcome for this optional element, not only a malformed reply.
		return b2GOutgoingInvoice;
	}

	/**
	 * Sets the value of the b2GOutgoingInvoice property.
	 *
	 * @param value allowed object is
	 *              {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice }
	 */
	public void setB2GOutgoingInvoice(GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice value) {
		// Passing null leaves B2GOutgoingInvoice out of the marshalled XML, which the schema
		// allows.
		this.b2GOutgoingInvoice = value;
	}

	/**
	 * Gets the value of the error property.
	 *
	 * @return possible object is
	 * {@link ErrorType }
	 */
	public ErrorType getError() {
		// Null means the reply carried no Error element.
		return error;
	}

	/**
	 * Sets the value of the error property.
	 *
	 * @param value allowed object is
	 *              {@link ErrorType }
	 */
	public void setError(ErrorType value) {
		// Set to null to omit the Error element entirely.
		this.error = value;
	}


	/**
	 * <p>Java class for anonymous complex type.
	 * <p>
	 * <p>The following schema fragment specifies the expected content contained within this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
	 *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
	 *         &lt;element name="DocumentType" type="{http://opcenito.eracun.b2b.fina.hr/types/common}DocumentTypeType"/>
	 *         &lt;element name="InvoiceStatus" type="{http://opcenito.eracun.b2b.fina.hr/types/common}InvoiceStatusType"/>
	 *         &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *         &lt;element name="OutgoingInvoiceEnvelope">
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
			"outgoingInvoiceEnvelope"
	})
	public static class B2GOutgoingInvoice {

		// Unbounded xs:integer, held as BigInteger so no numeric range is lost.
		@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
		protected BigInteger invoiceID;
		// Marshalled as xs:dateTime; a time zone in the XML is kept in the calendar, and one left
		// unset is written without an offset.
		@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar invoiceTimestamp;
		// Unlike its siblings this element has no namespace attribute and resolves through the
		// package default namespace.
		@XmlElement(name = "DocumentType", required = true)
		protected DocumentTypeType documentType;
		// Same default-namespace binding as DocumentType; the schema type lives in the common
		// types namespace.
		@XmlElement(name = "InvoiceStatus", required = true)
		protected InvoiceStatusType invoiceStatus;
		// Plain string with no enumeration in the schema, so any value received is kept as is.
		@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
		protected String dataInterchangeMethod;
		// Required wrapper around the binary payloads; the PDF inside it is the only payload the
		// schema guarantees.
		@XmlElement(name = "OutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
		protected GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope outgoingInvoiceEnvelope;

		/**
		 * Gets the value of the invoiceID property.
		 *
		 * @return possible object is
		 * {@link BigInteger }
		 */
		public BigInteger getInvoiceID() {
			// Null if InvoiceID was absent and validation was off.
			return invoiceID;
		}

		/**
		 * Sets the value of the invoiceID property.
		 *
		 * @param value allowed object is
		 *              {@link BigInteger }
		 */
		public void setInvoiceID(BigInteger value) {
			this.invoiceID = value;
		}

		/**
		 * Gets the value of the invoiceTimestamp property.
		 *
		 * @return possible object is
		 * {@link XMLGregorianCalendar }
		 */
		public XMLGregorianCalendar getInvoiceTimestamp() {
			// Returns the stored calendar itself; changing it alters this object.
			return invoiceTimestamp;
		}

		/**
		 * Sets the value of the invoiceTimestamp property.
		 *
		 * @param value allowed object is
		 *              {@link XMLGregorianCalendar }
		 */
		public void setInvoiceTimestamp(XMLGregorianCalendar value) {
			// Stored by reference; null omits InvoiceTimestamp on output.
			this.invoiceTimestamp = value;
		}

		/**
		 * Gets the value of the documentType property.
		 *
		 * @return possible object is
		 * {@link DocumentTypeType }
		 */
		public DocumentTypeType getDocumentType() {
			// Null when the element was missing.
			return documentType;
		}

		/**
		 * Sets the value of the documentType property.
		 *
		 * @param value allowed object is
		 *              {@link DocumentTypeType }
		 */
		public void setDocumentType(DocumentTypeType value) {
			this.documentType = value;
		}

		/**
		 * Gets the value of the invoiceStatus property.
		 *
		 * @return possible object is
		 * {@link InvoiceStatusType }
		 */
		public InvoiceStatusType getInvoiceStatus() {
			return invoiceStatus;
		}

		/**
		 * Sets the value of the invoiceStatus property.
		 *
		 * @param value allowed object is
		 *              {@link InvoiceStatusType }
		 */
		public void setInvoiceStatus(InvoiceStatusType value) {
			this.invoiceStatus = value;
		}

		/**
		 * Gets the value of the dataInterchangeMethod property.
		 *
		 * @return possible object is
		 * {@link String }
		 */
		public String getDataInterchangeMethod() {
			// Returned exactly as received, with no trimming or case change.
			return dataInterchangeMethod;
		}

		/**
		 * Sets the value of the dataInterchangeMethod property.
		 *
		 * @param value allowed object is
		 *              {@link String }
		 */
		public void setDataInterchangeMethod(String value) {
			this.dataInterchangeMethod = value;
		}

		/**
		 * Gets the value of the outgoingInvoiceEnvelope property.
		 *
		 * @return possible object is
		 * {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope }
		 */
		public GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope getOutgoingInvoiceEnvelope() {
			// Null if the envelope element was missing; the PDF getter sits one level deeper.
			return outgoingInvoiceEnvelope;
		}

		/**
		 * Sets the value of the outgoingInvoiceEnvelope property.
		 *
		 * @param value allowed object is
		 *              {@link GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope }
		 */
		public void setOutgoingInvoiceEnvelope(GetB2GOutgoingInvoiceAckMsg.B2GOutgoingInvoice.OutgoingInvoiceEnvelope value) {
			// Stored by reference; null omits the required envelope.
			this.outgoingInvoiceEnvelope = value;
		}


		/**
		 * <p>Java class for anonymous complex type.
		 * <p>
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
		public static class OutgoingInvoiceEnvelope {

			// base64Binary is decoded to raw bytes on read and encoded on write; optional, so null
			// when the invoice is sent only as a credit note or as PDF alone.
			@XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
			protected byte[] invoiceEnvelope;
			// Optional counterpart to InvoiceEnvelope; either, both or neither may be present.
			@XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
			protected byte[] creditNoteEnvelope;
			// Required by the schema, but the field can still be null unless validation is turned
			// on.
			@XmlElement(name = "PdfDocument", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
			protected byte[] pdfDocument;

			/**
			 * Gets the value of the invoiceEnvelope property.
			 *
			 * @return possible object is
			 * byte[]
			 */
			public byte[] getInvoiceEnvelope() {
				// Returns the internal array, not a copy; writing into it changes this object.
				return invoiceEnvelope;
			}

			/**
			 * Sets the value of the invoiceEnvelope property.
			 *
			 * @param value allowed object is
			 *              byte[]
			 */
			public void setInvoiceEnvelope(byte[] value) {
				// The array is kept by reference, so later edits by the caller change what gets
				// marshalled.
				this.invoiceEnvelope = value;
			}

			/**
			 * Gets the value of the creditNoteEnvelope property.
			 *
			 * @return possible object is
			 * byte[]
			 */
			public byte[] getCreditNoteEnvelope() {
				// Null when no CreditNoteEnvelope was sent; the internal array is returned
				// directly.
				return creditNoteEnvelope;
			}

			/**
			 * Sets the value of the creditNoteEnvelope property.
			 *
			 * @param value allowed object is
			 *              byte[]
			 */
			public void setCreditNoteEnvelope(byte[] value) {
				// Kept by reference like the other byte arrays.
				this.creditNoteEnvelope = value;
			}

			/**
			 * Gets the value of the pdfDocument property.
			 *
			 * @return possible object is
			 * byte[]
			 */
			public byte[] getPdfDocument() {
				// Internal array returned directly; an empty array marshals as an empty element,
				// while null omits it.
				return pdfDocument;
			}

			/**
			 * Sets the value of the pdfDocument property.
			 *
			 * @param value allowed object is
			 *              byte[]
			 */
			public void setPdfDocument(byte[] value) {
				// Kept by reference, not copied.
				this.pdfDocument = value;
			}

		}

	}

}
