package hr.obradex.xml.eracunB2Bws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="MessageAck" type="{http://fina.hr/eracun/b2b/common/v0.1}MessageAckType"/&gt;
 *         &lt;element name="B2BIncomingInvoice" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *                   &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *                   &lt;element name="DocumentType" type="{http://fina.hr/eracun/b2b/common/v0.1}DocumentType"/&gt;
 *                   &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2b/common/v0.1}InvoiceStatus"/&gt;
 *                   &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                   &lt;element name="IncomingInvoiceEnvelope"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *                             &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
 *                             &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
 *                           &lt;/sequence&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/complexContent&gt;
 *                     &lt;/complexType&gt;
 *                   &lt;/element&gt;
 *                 &lt;/sequence&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="Error" type="{http://fina.hr/eracun/b2b/common/v0.1}ErrorType" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "messageAck", "b2BIncomingInvoice", "error" })
@XmlRootElement(name = "GetB2BIncomingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1")
public class GetB2BIncomingInvoiceAckMsg {

	// Required by the schema, but JAXB does not enforce this on unmarshal: a reply missing
	// MessageAck leaves this field null, so callers should check it before reading the
	// acknowledgement.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// Declared in the GetB2BIncomingInvoice namespace, unlike MessageAck and Error, which take the
	// package default namespace; changing either namespace makes existing replies unmarshal to
	// null here.
	@XmlElement(name = "B2BIncomingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1")
	protected B2BIncomingInvoice b2BIncomingInvoice;
	// Optional; a reply may carry Error, B2BIncomingInvoice, both or neither, and nothing in this
	// class checks which combination arrived.
	@XmlElement(name = "Error")
	protected ErrorType error;

	/**
	 * Gets the value of the messageAck property.
	 * 
	 * @return possible object is {@link MessageAckType }
	 * 
	 */
	public MessageAckType getMessageAck() {
		// Null when the element was absent, since JAXB leaves unmatched fields at their default.
		return messageAck;
	}

	/**
	 * Sets the value of the messageAck property.
	 * 
	 * @param value
	 *            allowed object is {@link MessageAckType }
	 * 
	 */
	public void setMessageAck(MessageAckType value) {
		this.messageAck = value;
	}

	/**
	 * Gets the value of the b2BIncomingInvoice property.
	 * 
	 * @return possible object is
	 *         {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice }
	 * 
	 */
	public B2BIncomingInvoice getB2BIncomingInvoice() {
		// Null when the reply carried no invoice, for example when only an Error came back; test
		// for null before reading nested fields.
		return b2BIncomingInvoice;
	}

	/**
	 * Sets the value of the b2BIncomingInvoice property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice }
	 * 
	 */
	public void setB2BIncomingInvoice(B2BIncomingInvoice value) {
		this.b2BIncomingInvoice = value;
	}

	/**
	 * Gets the value of the error property.
	 * 
	 * @return possible object is {@link ErrorType }
	 * 
	 */
	public ErrorType getError() {
		// Null unless the service returned an Error element.
		return error;
	}

	/**
	 * Sets the value of the error property.
	 * 
	 * @param value
	 *            allowed object is {@link ErrorType }
	 * 
	 */
	public void setError(ErrorType value) {
		this.error = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * 
	 * <p>
	 * The following schema fragment specifies the expected content contained
	 * within this class.
	 * 
	 * <pre>
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
	 *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
	 *         &lt;element name="DocumentType" type="{http://fina.hr/eracun/b2b/common/v0.1}DocumentType"/&gt;
	 *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2b/common/v0.1}InvoiceStatus"/&gt;
	 *         &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *         &lt;element name="IncomingInvoiceEnvelope"&gt;
	 *           &lt;complexType&gt;
	 *             &lt;complexContent&gt;
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                 &lt;sequence&gt;
	 *                   &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
	 *                   &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
	 *                   &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
	 *                 &lt;/sequence&gt;
	 *               &lt;/restriction&gt;
	 *             &lt;/complexContent&gt;
	 *           &lt;/complexType&gt;
	 *         &lt;/element&gt;
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "invoiceID", "invoiceTimestamp",
			"documentType", "invoiceStatus", "dataInterchangeMethod",
			"incomingInvoiceEnvelope" })
	public static class B2BIncomingInvoice {

		// Element order here follows propOrder, and marshalling emits elements in that order;
		// reordering propOrder changes the XML sequence the schema expects.
		@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
		protected BigInteger invoiceID;
		// XMLGregorianCalendar keeps the timezone exactly as sent, or unset if the sender omitted
		// it; conversion to a Java date must decide how to treat a missing zone.
		@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar invoiceTimestamp;
		// DocumentType and InvoiceStatus take the default namespace, while the other fields here
		// use the GetB2BIncomingInvoice namespace; both must match the incoming XML, or the field
		// stays null.
		@XmlElement(name = "DocumentType", required = true)
		protected DocumentTypeType documentType;
		@XmlElement(name = "InvoiceStatus", required = true)
		protected InvoiceStatusType invoiceStatus;
		@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
		protected String dataInterchangeMethod;
		// Required by the schema, yet it may be null after unmarshalling a reply that omits it.
		@XmlElement(name = "IncomingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
		protected IncomingInvoiceEnvelope incomingInvoiceEnvelope;

		/**
		 * Gets the value of the invoiceID property.
		 * 
		 * @return possible object is {@link BigInteger }
		 * 
		 */
		public BigInteger getInvoiceID() {
			return invoiceID;
		}

		/**
		 * Sets the value of the invoiceID property.
		 * 
		 * @param value
		 *            allowed object is {@link BigInteger }
		 * 
		 */
		public void setInvoiceID(BigInteger value) {
			this.invoiceID = value;
		}

		/**
		 * Gets the value of the invoiceTimestamp property.
		 * 
		 * @return possible object is {@link XMLGregorianCalendar }
		 * 
		 */
		public XMLGregorianCalendar getInvoiceTimestamp() {
			return invoiceTimestamp;
		}

		/**
		 * Sets the value of the invoiceTimestamp property.
		 * 
		 * @param value
		 *            allowed object is {@link XMLGregorianCalendar }
		 * 
		 */
		public void setInvoiceTimestamp(XMLGregorianCalendar value) {
			this.invoiceTimestamp = value;
		}

		/**
		 * Gets the value of the documentType property.
		 * 
		 * @return possible object is {@link DocumentTypeType }
		 * 
		 */
		public DocumentTypeType getDocumentType() {
			return documentType;
		}

		/**
		 * Sets the value of the documentType property.
		 * 
		 * @param value
		 *            allowed object is {@link DocumentTypeType }
		 * 
		 */
		public void setDocumentType(DocumentTypeType value) {
			this.documentType = value;
		}

		/**
		 * Gets the value of the invoiceStatus property.
		 * 
		 * @return possible object is {@link InvoiceStatusType }
		 * 
		 */
		public InvoiceStatusType getInvoiceStatus() {
			return invoiceStatus;
		}

		/**
		 * Sets the value of the invoiceStatus property.
		 * 
		 * @param value
		 *            allowed object is {@link InvoiceStatusType }
		 * 
		 */
		public void setInvoiceStatus(InvoiceStatusType value) {
			this.invoiceStatus = value;
		}

		/**
		 * Gets the value of the dataInterchangeMethod property.
		 * 
		 * @return possible object is {@link String }
		 * 
		 */
		public String getDataInterchangeMethod() {
			return dataInterchangeMethod;
		}

		/**
		 * Sets the value of the dataInterchangeMethod property.
		 * 
		 * @param value
		 *            allowed object is {@link String }
		 * 
		 */
		public void setDataInterchangeMethod(String value) {
			this.dataInterchangeMethod = value;
		}

		/**
		 * Gets the value of the incomingInvoiceEnvelope property.
		 * 
		 * @return possible object is
		 *         {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope }
		 * 
		 */
		public IncomingInvoiceEnvelope getIncomingInvoiceEnvelope() {
			return incomingInvoiceEnvelope;
		}

		/**
		 * Sets the value of the incomingInvoiceEnvelope property.
		 * 
		 * @param value
		 *            allowed object is
		 *            {@link GetB2BIncomingInvoiceAckMsg.B2BIncomingInvoice.IncomingInvoiceEnvelope }
		 * 
		 */
		public void setIncomingInvoiceEnvelope(
				IncomingInvoiceEnvelope value) {
			this.incomingInvoiceEnvelope = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
		 * 
		 * <p>
		 * The following schema fragment specifies the expected content
		 * contained within this class.
		 * 
		 * <pre>
		 * &lt;complexType&gt;
		 *   &lt;complexContent&gt;
		 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
		 *       &lt;sequence&gt;
		 *         &lt;element name="InvoiceEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
		 *         &lt;element name="CreditNoteEnvelope" type="{http://www.w3.org/2001/XMLSchema}base64Binary" minOccurs="0"/&gt;
		 *         &lt;element name="PdfDocument" type="{http://www.w3.org/2001/XMLSchema}base64Binary"/&gt;
		 *       &lt;/sequence&gt;
		 *     &lt;/restriction&gt;
		 *   &lt;/complexContent&gt;
		 * &lt;/complexType&gt;
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "invoiceEnvelope",
				"creditNoteEnvelope", "pdfDocument" })
		public static class IncomingInvoiceEnvelope {

			// Optional: null when the document is not an invoice envelope; CreditNoteEnvelope is
			// then the one expected to be set.
			@XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1")
			protected byte[] invoiceEnvelope;
			@XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1")
			protected byte[] creditNoteEnvelope;
			// Required by the schema, but still null if absent in the received XML.
			@XmlElement(name = "PdfDocument", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
			protected byte[] pdfDocument;

			/**
			 * Gets the value of the invoiceEnvelope property.
			 * 
			 * @return possible object is byte[]
			 */
			public byte[] getInvoiceEnvelope() {
				// Returns the stored array itself, not a copy, so changes by the caller alter this
				// object.
				return invoiceEnvelope;
			}

			/**
			 * Sets the value of the invoiceEnvelope property.
			 * 
			 * @param value
			 *            allowed object is byte[]
			 */
			public void setInvoiceEnvelope(byte[] value) {
				// Stores the caller's array by reference; the cast has no effect, and later
				// changes to the array show through.
				this.invoiceEnvelope = ((byte[]) value);
			}

			/**
			 * Gets the value of the creditNoteEnvelope property.
			 * 
			 * @return possible object is byte[]
			 */
			public byte[] getCreditNoteEnvelope() {
				return creditNoteEnvelope;
			}

			/**
			 * Sets the value of the creditNoteEnvelope property.
			 * 
			 * @param value
			 *            allowed object is byte[]
			 */
			public void setCreditNoteEnvelope(byte[] value) {
				// Stores the array by reference, as for invoiceEnvelope.
				this.creditNoteEnvelope = ((byte[]) value);
			}

			/**
			 * Gets the value of the pdfDocument property.
			 * 
			 * @return possible object is byte[]
			 */
			public byte[] getPdfDocument() {
				return pdfDocument;
			}

			/**
			 * Sets the value of the pdfDocument property.
			 * 
			 * @param value
			 *            allowed object is byte[]
			 */
			public void setPdfDocument(byte[] value) {
				// Stores the array by reference; the whole PDF is held in memory once
				// unmarshalled.
				this.pdfDocument = ((byte[]) value);
			}

		}

	}

}
