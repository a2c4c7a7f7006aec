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
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}MessageAck"/>
 *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1}B2BOutgoingInvoice" minOccurs="0"/>
 *         &lt;element ref="{}Error" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "messageAck", "b2BOutgoingInvoice", "error" })
@XmlRootElement(name = "GetB2BOutgoingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1")
public class GetB2BOutgoingInvoiceAckMsg {

	// MessageAck is the only element of the acknowledgement that the schema requires, so it is
	// expected in every reply whether or not an invoice or an error comes with it.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// Unlike MessageAck and Error, this element is bound to the GetB2BOutgoingInvoice namespace,
	// so renaming the namespace here without changing the schema leaves the field null on
	// unmarshalling.
	@XmlElement(name = "B2BOutgoingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1")
	protected B2BOutgoingInvoice b2BOutgoingInvoice;
	// Error is optional and sits last in the sequence; the propOrder on the class fixes the order
	// MessageAck, invoice, Error when marshalling, so field reordering does not change the XML.
	@XmlElement(name = "Error")
	protected ErrorType error;

	/**
	 * Gets the value of the messageAck property.
	 * 
	 * @return possible object is {@link MessageAckType }
	 * 
	 */
	public MessageAckType getMessageAck() {
		// Returns null when the element was absent; no default object is created here.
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
	 * Gets the value of the b2BOutgoingInvoice property.
	 * 
	 * @return possible object is {@link B2BOutgoingInvoice }
	 * 
	 */
	public B2BOutgoingInvoice getB2BOutgoingInvoice() {
		// Null when the reply carried no invoice, which the schema allows, so callers have to
		// check before reading invoice fields.
		return b2BOutgoingInvoice;
	}

	/**
	 * Sets the value of the b2BOutgoingInvoice property.
	 * 
	 * @param value
	 *            allowed object is {@link B2BOutgoingInvoice }
	 * 
	 */
	public void setB2BOutgoingInvoice(B2BOutgoingInvoice value) {
		this.b2BOutgoingInvoice = value;
	}

	/**
	 * Gets the value of the error property.
	 * 
	 * @return possible object is {@link ErrorType }
	 * 
	 */
	public ErrorType getError() {
		// Null when the reply carried no Error element; with field access JAXB fills the field
		// directly and never calls the setter.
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
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
	 *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
	 *         &lt;element ref="{}DocumentType"/>
	 *         &lt;element ref="{}InvoiceStatus"/>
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
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "invoiceID", "invoiceTimestamp", "documentType", "invoiceStatus", "dataInterchangeMethod", "outgoingInvoiceEnvelope" })
	public static class B2BOutgoingInvoice {

		// InvoiceID is an xs:integer, held as BigInteger so values beyond the long range still
		// unmarshal without loss.
		@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
		protected BigInteger invoiceID;
		// The dateTime schema type keeps the timezone and fractional seconds of the incoming value
		// inside the XMLGregorianCalendar.
		@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
		@XmlSchemaType(name = "dateTime")
		protected XMLGregorianCalendar invoiceTimestamp;
		// DocumentType and InvoiceStatus carry no namespace, so they bind to the unqualified
		// global elements that the schema references, unlike the other fields of this class.
		@XmlElement(name = "DocumentType", required = true)
		protected DocumentTypeType documentType;
		@XmlElement(name = "InvoiceStatus", required = true)
		protected InvoiceStatusType invoiceStatus;
		@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
		protected String dataInterchangeMethod;
		// The envelope is required by the schema, but nothing here checks that it is present; a
		// reply that lacks it leaves this field null.
		@XmlElement(name = "OutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
		protected OutgoingInvoiceEnvelope outgoingInvoiceEnvelope;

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
		 * Gets the value of the outgoingInvoiceEnvelope property.
		 * 
		 * @return possible object is {@link OutgoingInvoiceEnvelope }
		 * 
		 */
		public OutgoingInvoiceEnvelope getOutgoingInvoiceEnvelope() {
			return outgoingInvoiceEnvelope;
		}

		/**
		 * Sets the value of the outgoingInvoiceEnvelope property.
		 * 
		 * @param value
		 *            allowed object is {@link OutgoingInvoiceEnvelope }
		 * 
		 */
		public void setOutgoingInvoiceEnvelope(
				OutgoingInvoiceEnvelope value) {
			this.outgoingInvoiceEnvelope = value;
		}

		/**
		 * <p>
		 * Java class for anonymous complex type.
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
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "invoiceEnvelope",
				"creditNoteEnvelope", "pdfDocument" })
		public static class OutgoingInvoiceEnvelope {

			// The three byte arrays are xs:base64Binary, so JAXB decodes the base64 text into raw
			// bytes on read and encodes it back on write.
			@XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1")
			protected byte[] invoiceEnvelope;
			// InvoiceEnvelope and CreditNoteEnvelope are both optional, so either one or both can
			// be null; only PdfDocument is required by the schema.
			@XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1")
			protected byte[] creditNoteEnvelope;
			@XmlElement(name = "PdfDocument", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
			protected byte[] pdfDocument;

			/**
			 * Gets the value of the invoiceEnvelope property.
			 * 
			 * @return possible object is byte[]
			 */
			public byte[] getInvoiceEnvelope() {
				// The stored array itself is returned, so any change a caller makes to it changes
				// this object.
				return invoiceEnvelope;
			}

			/**
			 * Sets the value of the invoiceEnvelope property.
			 * 
			 * @param value
			 *            allowed object is byte[]
			 */
			public void setInvoiceEnvelope(byte[] value) {
				// The array is stored as given, and later changes made by the caller show up in
				// this object.
				this.invoiceEnvelope = value;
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
				this.creditNoteEnvelope = value;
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
				this.pdfDocument = value;
			}
		}

	}

}
