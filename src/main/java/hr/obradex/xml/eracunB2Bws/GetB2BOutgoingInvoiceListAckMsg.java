package hr.obradex.xml.eracunB2Bws;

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
 *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1}B2BOutgoingInvoiceList" minOccurs="0"/>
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
@XmlType(name = "", propOrder = { "messageAck", "b2BOutgoingInvoiceList", "error" })
@XmlRootElement(name = "GetB2BOutgoingInvoiceListAckMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
public class GetB2BOutgoingInvoiceListAckMsg {

	// MessageAck is the only required element of this acknowledgement; the invoice list and Error
	// are both optional.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// The list wrapper is bound to the GetB2BOutgoingInvoiceList namespace, while MessageAck and
	// Error stay unqualified.
	@XmlElement(name = "B2BOutgoingInvoiceList", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
	protected B2BOutgoingInvoiceList b2BOutgoingInvoiceList;
	@XmlElement(name = "Error")
	protected ErrorType error;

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
	 * Gets the value of the b2BOutgoingInvoiceList property.
	 * 
	 * @return possible object is {@link B2BOutgoingInvoiceList }
	 * 
	 */
	public B2BOutgoingInvoiceList getB2BOutgoingInvoiceList() {
		// Null when the reply has no list element at all, which is different from a list element
		// that holds zero invoices.
		return b2BOutgoingInvoiceList;
	}

	/**
	 * Sets the value of the b2BOutgoingInvoiceList property.
	 * 
	 * @param value
	 *            allowed object is {@link B2BOutgoingInvoiceList }
	 * 
	 */
	public void setB2BOutgoingInvoiceList(B2BOutgoingInvoiceList value) {
		this.b2BOutgoingInvoiceList = value;
	}

	/**
	 * Gets the value of the error property.
	 * 
	 * @return possible object is {@link ErrorType }
	 * 
	 */
	public ErrorType getError() {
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
	 *         &lt;element ref="{http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1}B2BOutgoingInvoice" maxOccurs="unbounded" minOccurs="0"/>
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "b2BOutgoingInvoice" })
	public static class B2BOutgoingInvoiceList {

		// No setter exists for this field; JAXB adds unmarshalled items through the live list
		// returned by the getter.
		@XmlElement(name = "B2BOutgoingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
		protected List<B2BOutgoingInvoice> b2BOutgoingInvoice;

		/**
		 * Gets the value of the b2BOutgoingInvoice property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the b2BOutgoingInvoice property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getB2BOutgoingInvoice().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link B2BOutgoingInvoiceList.B2BOutgoingInvoice }
		 * 
		 * 
		 */
		public List<B2BOutgoingInvoice> getB2BOutgoingInvoice() {
			// Lazy creation means this getter never returns null, and an absent or empty element
			// both show up as an empty list.
			if (b2BOutgoingInvoice == null) {
				// A plain ArrayList keeps the invoices in document order and is not synchronized,
				// so a single instance should not be filled from several threads at once.
				b2BOutgoingInvoice = new ArrayList<B2BOutgoingInvoice>();
			}
			// This returns the same instance on every call, so what callers add or remove ends up
			// in the marshalled XML.
			return this.b2BOutgoingInvoice;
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
		 *         &lt;element ref="{}DocumentType"/>
		 *         &lt;element ref="{}InvoiceStatus"/>
		 *         &lt;element name="BuyerID" type="{http://www.w3.org/2001/XMLSchema}string"/>
		 *         &lt;element name="AdditionalBuyerID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
		 *         &lt;element name="BuyerRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
		 *         &lt;element name="BuyerCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "documentType", "invoiceStatus", "buyerID", "additionalBuyerID", "buyerRegistrationName", "buyerCompanyID", "invoiceID", "supplierInvoiceID", "dataInterchangeMethod", "invoiceIssueDate", "invoiceDate", "invoiceTimestamp", "invoicePayableAmount" })
		public static class B2BOutgoingInvoice {

			// DocumentType and InvoiceStatus have no namespace because they bind to the
			// unqualified global elements of the schema; every other field uses the list
			// namespace.
			@XmlElement(name = "DocumentType", required = true)
			protected DocumentTypeType documentType;
			@XmlElement(name = "InvoiceStatus", required = true)
			protected InvoiceStatusType invoiceStatus;
			@XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected String buyerID;
			// AdditionalBuyerID is the only optional field of an invoice entry, so it is the one
			// string here expected to be null.
			@XmlElement(name = "AdditionalBuyerID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1")
			protected String additionalBuyerID;
			@XmlElement(name = "BuyerRegistrationName", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected String buyerRegistrationName;
			@XmlElement(name = "BuyerCompanyID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected String buyerCompanyID;
			// The service's InvoiceID is an xs:integer held as BigInteger, while SupplierInvoiceID
			// is free text, so the two must not be mixed up or compared directly.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected BigInteger invoiceID;
			@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected String supplierInvoiceID;
			@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected String dataInterchangeMethod;
			// The date schema type writes only the date part, so any time fields set on this
			// calendar are not meant to carry over.
			@XmlElement(name = "InvoiceIssueDate", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceIssueDate;
			@XmlElement(name = "InvoiceDate", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceDate;
			// Unlike the two date fields, the timestamp is an xs:dateTime and keeps both the time
			// and the timezone.
			@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar invoiceTimestamp;
			// The amount is an xs:decimal held as BigDecimal, which keeps the scale as received;
			// for example 10.50 and 10.5 are unequal under equals but equal under compareTo.
			@XmlElement(name = "InvoicePayableAmount", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoiceList/v0.1", required = true)
			protected BigDecimal invoicePayableAmount;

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
			 * Gets the value of the buyerRegistrationName property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getBuyerRegistrationName() {
				return buyerRegistrationName;
			}

			/**
			 * Sets the value of the buyerRegistrationName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setBuyerRegistrationName(String value) {
				this.buyerRegistrationName = value;
			}

			/**
			 * Gets the value of the buyerCompanyID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getBuyerCompanyID() {
				return buyerCompanyID;
			}

			/**
			 * Sets the value of the buyerCompanyID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setBuyerCompanyID(String value) {
				this.buyerCompanyID = value;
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
			 * Gets the value of the invoiceIssueDate property.
			 * 
			 * @return possible object is {@link XMLGregorianCalendar }
			 * 
			 */
			public XMLGregorianCalendar getInvoiceIssueDate() {
				return invoiceIssueDate;
			}

			/**
			 * Sets the value of the invoiceIssueDate property.
			 * 
			 * @param value
			 *            allowed object is {@link XMLGregorianCalendar }
			 * 
			 */
			public void setInvoiceIssueDate(XMLGregorianCalendar value) {
				this.invoiceIssueDate = value;
			}

			/**
			 * Gets the value of the invoiceDate property.
			 * 
			 * @return possible object is {@link XMLGregorianCalendar }
			 * 
			 */
			public XMLGregorianCalendar getInvoiceDate() {
				return invoiceDate;
			}

			/**
			 * Sets the value of the invoiceDate property.
			 * 
			 * @param value
			 *            allowed object is {@link XMLGregorianCalendar }
			 * 
			 */
			public void setInvoiceDate(XMLGregorianCalendar value) {
				this.invoiceDate = value;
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
			 * Gets the value of the invoicePayableAmount property.
			 * 
			 * @return possible object is {@link BigDecimal }
			 * 
			 */
			public BigDecimal getInvoicePayableAmount() {
				return invoicePayableAmount;
			}

			/**
			 * Sets the value of the invoicePayableAmount property.
			 * 
			 * @param value
			 *            allowed object is {@link BigDecimal }
			 * 
			 */
			public void setInvoicePayableAmount(BigDecimal value) {
				this.invoicePayableAmount = value;
			}

		}

	}

}
