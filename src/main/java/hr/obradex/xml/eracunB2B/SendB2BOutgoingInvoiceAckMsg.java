package hr.obradex.xml.eracunB2B;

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
 *  < complexType > 
 *    <  sequence > 
 *       <  element ref="{http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1}MessageAck"/ > 
 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}B2BOutgoingInvoiceEnvelope" minOccurs="0"/ > 
 *    < /sequence > 
 *  < /complexType > 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "messageAck", "b2BOutgoingInvoiceEnvelope" })
@XmlRootElement(name = "SendB2BOutgoingInvoiceAckMsg", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
public class SendB2BOutgoingInvoiceAckMsg {

	// No namespace is given here, so the element takes the package default; the schema puts
	// MessageAck in the shared components namespace, not the SendB2BOutgoingInvoice one.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// This element is optional (minOccurs 0), so null is a valid value after unmarshalling and the
	// caller must check for it before use.
	@XmlElement(name = "B2BOutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
	protected SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope b2BOutgoingInvoiceEnvelope;

	/**
	 * Gets the value of the messageAck property.
	 * 
	 * @return possible object is {@link MessageAckType }
	 * 
	 */
	public MessageAckType getMessageAck() {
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
	 * Gets the value of the b2BOutgoingInvoiceEnvelope property.
	 * 
	 * @return possible object is
	 *         {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope }
	 * 
	 */
	public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope getB2BOutgoingInvoiceEnvelope() {
		return b2BOutgoingInvoiceEnvelope;
	}

	/**
	 * Sets the value of the b2BOutgoingInvoiceEnvelope property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope }
	 * 
	 */
	public void setB2BOutgoingInvoiceEnvelope(SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope value) {
		this.b2BOutgoingInvoiceEnvelope = value;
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
	 *  < complexType > 
	 *    <  sequence > 
	 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}B2BOutgoingInvoiceProcessing"/ > 
	 *    < /sequence > 
	 *  < /complexType > 
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "b2BOutgoingInvoiceProcessing" })
	public static class B2BOutgoingInvoiceEnvelope {

		// Required means it is always present in a valid reply; JAXB does not enforce this when
		// unmarshalling, so the value can still be null.
		@XmlElement(name = "B2BOutgoingInvoiceProcessing", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
		protected SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing b2BOutgoingInvoiceProcessing;

		/**
		 * Gets the value of the b2BOutgoingInvoiceProcessing property.
		 * 
		 * @return possible object is
		 *         {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing }
		 * 
		 */
		public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing getB2BOutgoingInvoiceProcessing() {
			return b2BOutgoingInvoiceProcessing;
		}

		/**
		 * Sets the value of the b2BOutgoingInvoiceProcessing property.
		 * 
		 * @param value
		 *            allowed object is
		 *            {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing }
		 * 
		 */
		public void setB2BOutgoingInvoiceProcessing(
				SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing value) {
			this.b2BOutgoingInvoiceProcessing = value;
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
		 *  < complexType > 
		 *    <  choice > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}CorrectB2BOutgoingInvoice" minOccurs="0"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}IncorrectB2BOutgoingInvoice" minOccurs="0"/ > 
		 *    < /choice > 
		 *  < /complexType > 
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "correctB2BOutgoingInvoice", "incorrectB2BOutgoingInvoice" })
		public static class B2BOutgoingInvoiceProcessing {

			// The schema makes this a choice: at most one of the correct and incorrect fields is
			// expected to be set, and the other stays null.
			@XmlElement(name = "CorrectB2BOutgoingInvoice", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
			protected SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice correctB2BOutgoingInvoice;
			// When this field is set, the invoice was rejected, and the error details are read
			// from the object.
			@XmlElement(name = "IncorrectB2BOutgoingInvoice", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
			protected SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice incorrectB2BOutgoingInvoice;

			/**
			 * Gets the value of the correctB2BOutgoingInvoice property.
			 * 
			 * @return possible object is
			 *         {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice }
			 * 
			 */
			public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice getCorrectB2BOutgoingInvoice() {
				return correctB2BOutgoingInvoice;
			}

			/**
			 * Sets the value of the correctB2BOutgoingInvoice property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice }
			 * 
			 */
			public void setCorrectB2BOutgoingInvoice(
					SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.CorrectB2BOutgoingInvoice value) {
				this.correctB2BOutgoingInvoice = value;
			}

			/**
			 * Gets the value of the incorrectB2BOutgoingInvoice property.
			 * 
			 * @return possible object is
			 *         {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice }
			 * 
			 */
			public SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice getIncorrectB2BOutgoingInvoice() {
				return incorrectB2BOutgoingInvoice;
			}

			/**
			 * Sets the value of the incorrectB2BOutgoingInvoice property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice }
			 * 
			 */
			public void setIncorrectB2BOutgoingInvoice(
					SendB2BOutgoingInvoiceAckMsg.B2BOutgoingInvoiceEnvelope.B2BOutgoingInvoiceProcessing.IncorrectB2BOutgoingInvoice value) {
				this.incorrectB2BOutgoingInvoice = value;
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
			 *  < complexType > 
			 *    <  sequence > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}SupplierInvoiceID"/ > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}InvoiceID"/ > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}InvoiceTimestamp"/ > 
			 *    < /sequence > 
			 *  < /complexType > 
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "supplierInvoiceID", "invoiceID", "invoiceTimestamp" })
			public static class CorrectB2BOutgoingInvoice {

				// SupplierInvoiceID echoes the identifier the supplier sent, so a reply can be
				// matched to its request.
				@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
				protected String supplierInvoiceID;
				// InvoiceID is mapped to BigInteger because the schema integer type has no fixed
				// range, so it does not fit safely into a long.
				@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
				protected BigInteger invoiceID;
				// An xs:dateTime may or may not carry a timezone offset; the XMLGregorianCalendar
				// keeps whatever form the reply used.
				@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
				@XmlSchemaType(name = "dateTime")
				protected XMLGregorianCalendar invoiceTimestamp;

				/**
				 * Gets the value of the supplierInvoiceID property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getSupplierInvoiceID() {
					return supplierInvoiceID;
				}

				/**
				 * Sets the value of the supplierInvoiceID property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setSupplierInvoiceID(String value) {
					this.supplierInvoiceID = value;
				}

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
			 *  < complexType > 
			 *    <  sequence > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}SupplierInvoiceID"/ > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}ErrorCode"/ > 
			 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}ErrorMessage" minOccurs="0"/ > 
			 *    < /sequence > 
			 *  < /complexType > 
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "supplierInvoiceID", "errorCode", "errorMessage" })
			public static class IncorrectB2BOutgoingInvoice {

				// In a rejection reply, this field is the only link back to the invoice that was
				// sent.
				@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
				protected String supplierInvoiceID;
				// The error code is mapped as a String, not a number, so codes are compared as
				// text.
				@XmlElement(name = "ErrorCode", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
				protected String errorCode;
				// The error message is optional and may be null even when an error code is
				// present.
				@XmlElement(name = "ErrorMessage", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
				protected String errorMessage;

				/**
				 * Gets the value of the supplierInvoiceID property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getSupplierInvoiceID() {
					return supplierInvoiceID;
				}

				/**
				 * Sets the value of the supplierInvoiceID property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setSupplierInvoiceID(String value) {
					this.supplierInvoiceID = value;
				}

				/**
				 * Gets the value of the errorCode property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getErrorCode() {
					return errorCode;
				}

				/**
				 * Sets the value of the errorCode property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setErrorCode(String value) {
					this.errorCode = value;
				}

				/**
				 * Gets the value of the errorMessage property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getErrorMessage() {
					return errorMessage;
				}

				/**
				 * Sets the value of the errorMessage property.
				 * 
				 * @param value
				 *            allowed object is {@link String }
				 * 
				 */
				public void setErrorMessage(String value) {
					this.errorMessage = value;
				}

			}

		}

	}

}
