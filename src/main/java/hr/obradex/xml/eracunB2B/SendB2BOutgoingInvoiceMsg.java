package hr.obradex.xml.eracunB2B;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *       <  element ref="{http://fina.hr/eracun/b2b/invoicewebservicecomponents/v0.1}HeaderSupplier"/ > 
 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}Data"/ > 
 *    < /sequence > 
 *  < /complexType > 
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "headerSupplier", "data" })
@XmlRootElement(name = "SendB2BOutgoingInvoiceMsg", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
public class SendB2BOutgoingInvoiceMsg {

	// No namespace is given, so the element takes the package default, the shared components
	// namespace where HeaderSupplier is declared.
	@XmlElement(name = "HeaderSupplier", required = true)
	protected HeaderSupplierType headerSupplier;
	// The Data element lives in the SendB2BOutgoingInvoice namespace, unlike the header, so the
	// namespace must be stated explicitly here.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
	protected SendB2BOutgoingInvoiceMsg.Data data;

	/**
	 * Gets the value of the headerSupplier property.
	 * 
	 * @return possible object is {@link HeaderSupplierType }
	 * 
	 */
	public HeaderSupplierType getHeaderSupplier() {
		return headerSupplier;
	}

	/**
	 * Sets the value of the headerSupplier property.
	 * 
	 * @param value
	 *            allowed object is {@link HeaderSupplierType }
	 * 
	 */
	public void setHeaderSupplier(HeaderSupplierType value) {
		this.headerSupplier = value;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is {@link SendB2BOutgoingInvoiceMsg.Data }
	 * 
	 */
	public SendB2BOutgoingInvoiceMsg.Data getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link SendB2BOutgoingInvoiceMsg.Data }
	 * 
	 */
	public void setData(SendB2BOutgoingInvoiceMsg.Data value) {
		this.data = value;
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
	 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}B2BOutgoingInvoiceEnvelope"/ > 
	 *    < /sequence > 
	 *  < /complexType > 
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "b2BOutgoingInvoiceEnvelope" })
	public static class Data {

		// Every outgoing request carries exactly one envelope.
		@XmlElement(name = "B2BOutgoingInvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
		protected SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope b2BOutgoingInvoiceEnvelope;

		/**
		 * Gets the value of the b2BOutgoingInvoiceEnvelope property.
		 * 
		 * @return possible object is {@link SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope }
		 * 
		 */
		public SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope getB2BOutgoingInvoiceEnvelope() {
			return b2BOutgoingInvoiceEnvelope;
		}

		/**
		 * Sets the value of the b2BOutgoingInvoiceEnvelope property.
		 * 
		 * @param value
		 *            allowed object is {@link SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope }
		 * 
		 */
		public void setB2BOutgoingInvoiceEnvelope(SendB2BOutgoingInvoiceMsg.Data.B2BOutgoingInvoiceEnvelope value) {
			this.b2BOutgoingInvoiceEnvelope = value;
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
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}XMLStandard"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}SpecificationIdentifier"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}SupplierInvoiceID"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}BuyerID"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}AdditionalBuyerID" minOccurs="0"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}InvoiceEnvelope" minOccurs="0"/ > 
		 *       <  element ref="{http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1}CreditNoteEnvelope" minOccurs="0"/ > 
		 *    < /sequence > 
		 *  < /complexType > 
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "xmlStandard", "specificationIdentifier", "supplierInvoiceID", "buyerID",
				"additionalBuyerID", "invoiceEnvelope", "creditNoteEnvelope" })
		public static class B2BOutgoingInvoiceEnvelope {

			// The propOrder above fixes the element order on the wire; if fields are reordered
			// without updating propOrder, the output no longer matches the schema sequence.
			@XmlElement(name = "XMLStandard", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
			protected String xmlStandard;
			@XmlElement(name = "SpecificationIdentifier", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
			protected String specificationIdentifier;
			@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
			protected String supplierInvoiceID;
			@XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1", required = true)
			protected String buyerID;
			// The additional buyer ID is optional; leaving it null omits the element from the
			// output.
			@XmlElement(name = "AdditionalBuyerID", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
			protected String additionalBuyerID;
			// A byte[] is marshalled as base64 text by JAXB; the array is stored as given and is
			// not copied.
			@XmlElement(name = "InvoiceEnvelope", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
			protected byte[] invoiceEnvelope;
			// The schema allows both envelopes to be absent and does not force a choice between
			// the invoice and the credit note; callers normally set one of them.
			@XmlElement(name = "CreditNoteEnvelope", namespace = "http://fina.hr/eracun/b2b/pki/SendB2BOutgoingInvoice/v0.1")
			protected byte[] creditNoteEnvelope;

			/**
			 * Gets the value of the xmlStandard property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getXMLStandard() {
				return xmlStandard;
			}

			/**
			 * Sets the value of the xmlStandard property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setXMLStandard(String value) {
				this.xmlStandard = value;
			}

			/**
			 * Gets the value of the specificationIdentifier property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getSpecificationIdentifier() {
				return specificationIdentifier;
			}

			/**
			 * Sets the value of the specificationIdentifier property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setSpecificationIdentifier(String value) {
				this.specificationIdentifier = value;
			}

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
			 * Gets the value of the buyerID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getBuyerID() {
				return buyerID;
			}

			/**
			 * Sets the value of the buyerID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setBuyerID(String value) {
				this.buyerID = value;
			}

			/**
			 * Gets the value of the additionalBuyerID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getAdditionalBuyerID() {
				return additionalBuyerID;
			}

			/**
			 * Sets the value of the additionalBuyerID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setAdditionalBuyerID(String value) {
				this.additionalBuyerID = value;
			}

			/**
			 * Gets the value of the invoiceEnvelope property.
			 * 
			 * @return possible object is array of byte
			 * 
			 */
			public byte[] getInvoiceEnvelope() {
				return invoiceEnvelope;
			}

			/**
			 * Sets the value of the invoiceEnvelope property.
			 * 
			 * @param value
			 *            allowed object is array of byte
			 * 
			 */
			public void setInvoiceEnvelope(byte[] value) {
				this.invoiceEnvelope = value;
			}

			/**
			 * Gets the value of the creditNoteEnvelope property.
			 * 
			 * @return possible object is array of byte
			 * 
			 */
			public byte[] getCreditNoteEnvelope() {
				return creditNoteEnvelope;
			}

			/**
			 * Sets the value of the creditNoteEnvelope property.
			 * 
			 * @param value
			 *            allowed object is array of byte
			 * 
			 */
			public void setCreditNoteEnvelope(byte[] value) {
				this.creditNoteEnvelope = value;
			}

		}

	}

}
