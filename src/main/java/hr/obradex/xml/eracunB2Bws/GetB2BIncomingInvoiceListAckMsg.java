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
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="MessageAck" type="{http://fina.hr/eracun/b2b/common/v0.1}MessageAckType"/&gt;
 *         &lt;element name="B2BIncomingInvoiceList" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="B2BIncomingInvoice" maxOccurs="unbounded" minOccurs="0"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="DocumentType" type="{http://fina.hr/eracun/b2b/common/v0.1}DocumentType"/&gt;
 *                             &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2b/common/v0.1}InvoiceStatus"/&gt;
 *                             &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *                             &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
 *                             &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *                             &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
 *                             &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
 *                             &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
 *                             &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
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
@XmlType(name = "", propOrder = { "messageAck", "b2BIncomingInvoiceList",
		"error" })
@XmlRootElement(name = "GetB2BIncomingInvoiceListAckMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
public class GetB2BIncomingInvoiceListAckMsg {

	// Required by the schema, but JAXB leaves it null if the reply omits MessageAck.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// The only field in the GetB2BIncomingInvoiceList namespace; MessageAck and Error use the
	// default namespace, and a namespace mismatch leaves the field null.
	@XmlElement(name = "B2BIncomingInvoiceList", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
	protected B2BIncomingInvoiceList b2BIncomingInvoiceList;
	// Optional error block; it can be present alongside or instead of the list.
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
	 * Gets the value of the b2BIncomingInvoiceList property.
	 * 
	 * @return possible object is
	 *         {@link GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList }
	 * 
	 */
	public B2BIncomingInvoiceList getB2BIncomingInvoiceList() {
		// Null when the reply has no B2BIncomingInvoiceList element; this is distinct from an
		// empty list wrapper.
		return b2BIncomingInvoiceList;
	}

	/**
	 * Sets the value of the b2BIncomingInvoiceList property.
	 * 
	 * @param value
	 *            allowed object is
	 *            {@link GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList }
	 * 
	 */
	public void setB2BIncomingInvoiceList(B2BIncomingInvoiceList value) {
		this.b2BIncomingInvoiceList = value;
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
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="B2BIncomingInvoice" maxOccurs="unbounded" minOccurs="0"&gt;
	 *           &lt;complexType&gt;
	 *             &lt;complexContent&gt;
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                 &lt;sequence&gt;
	 *                   &lt;element name="DocumentType" type="{http://fina.hr/eracun/b2b/common/v0.1}DocumentType"/&gt;
	 *                   &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2b/common/v0.1}InvoiceStatus"/&gt;
	 *                   &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *                   &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
	 *                   &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *                   &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
	 *                   &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *                   &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
	 *                   &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
	 *                   &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
	 *                   &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
	 *                   &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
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
	@XmlType(name = "", propOrder = { "b2BIncomingInvoice" })
	public static class B2BIncomingInvoiceList {

		// Each B2BIncomingInvoice element becomes one entry in document order; no setter exists,
		// so callers add through the getter.
		@XmlElement(name = "B2BIncomingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
		protected List<B2BIncomingInvoice> b2BIncomingInvoice;

		/**
		 * Gets the value of the b2BIncomingInvoice property.
		 * 
		 * <p>
		 * This accessor method returns a reference to the live list, not a
		 * snapshot. Therefore any modification you make to the returned list
		 * will be present inside the JAXB object. This is why there is not a
		 * <CODE>set</CODE> method for the b2BIncomingInvoice property.
		 * 
		 * <p>
		 * For example, to add a new item, do as follows:
		 * 
		 * <pre>
		 * getB2BIncomingInvoice().add(newItem);
		 * </pre>
		 * 
		 * 
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GetB2BIncomingInvoiceListAckMsg.B2BIncomingInvoiceList.B2BIncomingInvoice }
		 * 
		 * 
		 */
		public List<B2BIncomingInvoice> getB2BIncomingInvoice() {
			// Created on first access, so this getter never returns null; an absent element and an
			// empty list look the same to callers.
			if (b2BIncomingInvoice == null) {
				// Calling the getter allocates the list, so a later marshal of this object still
				// emits no elements while the list stays empty.
				b2BIncomingInvoice = new ArrayList<B2BIncomingInvoice>();
			}
			return this.b2BIncomingInvoice;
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
		 *         &lt;element name="DocumentType" type="{http://fina.hr/eracun/b2b/common/v0.1}DocumentType"/&gt;
		 *         &lt;element name="InvoiceStatus" type="{http://fina.hr/eracun/b2b/common/v0.1}InvoiceStatus"/&gt;
		 *         &lt;element name="SupplierID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
		 *         &lt;element name="AdditionalSupplierID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
		 *         &lt;element name="SupplierRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
		 *         &lt;element name="SupplierCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
		 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
		 *         &lt;element name="SupplierInvoiceID" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
		 *         &lt;element name="DataInterchangeMethod" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
		 *         &lt;element name="InvoiceIssueDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
		 *         &lt;element name="InvoiceDate" type="{http://www.w3.org/2001/XMLSchema}date"/&gt;
		 *         &lt;element name="InvoiceTimestamp" type="{http://www.w3.org/2001/XMLSchema}dateTime"/&gt;
		 *         &lt;element name="InvoicePayableAmount" type="{http://www.w3.org/2001/XMLSchema}decimal"/&gt;
		 *       &lt;/sequence&gt;
		 *     &lt;/restriction&gt;
		 *   &lt;/complexContent&gt;
		 * &lt;/complexType&gt;
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "documentType", "invoiceStatus",
				"supplierID", "additionalSupplierID",
				"supplierRegistrationName", "supplierCompanyID", "invoiceID",
				"supplierInvoiceID", "dataInterchangeMethod",
				"invoiceIssueDate", "invoiceDate", "invoiceTimestamp",
				"invoicePayableAmount" })
		public static class B2BIncomingInvoice {

			// Fields marshal in propOrder order, which must match the schema sequence;
			// DocumentType and InvoiceStatus use the default namespace, the rest the list
			// namespace.
			@XmlElement(name = "DocumentType", required = true)
			protected DocumentTypeType documentType;
			@XmlElement(name = "InvoiceStatus", required = true)
			protected InvoiceStatusType invoiceStatus;
			@XmlElement(name = "SupplierID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected String supplierID;
			// The only optional field in an entry; null when the element was absent.
			@XmlElement(name = "AdditionalSupplierID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
			protected String additionalSupplierID;
			@XmlElement(name = "SupplierRegistrationName", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected String supplierRegistrationName;
			@XmlElement(name = "SupplierCompanyID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected String supplierCompanyID;
			// BigInteger because xs:integer has no upper bound; converting with intValue or
			// longValue silently truncates large IDs.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected BigInteger invoiceID;
			@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected String supplierInvoiceID;
			@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			protected String dataInterchangeMethod;
			// Mapped as xs:date, so only the date part and optional zone are set; time fields stay
			// undefined.
			@XmlElement(name = "InvoiceIssueDate", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceIssueDate;
			@XmlElement(name = "InvoiceDate", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceDate;
			// Mapped as xs:dateTime, unlike the two dates above; the zone stays unset when the
			// sender gives none.
			@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar invoiceTimestamp;
			// BigDecimal keeps the scale as sent, so 10.5 and 10.50 are not equal under equals but
			// compare as equal with compareTo.
			@XmlElement(name = "InvoicePayableAmount", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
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
			 * Gets the value of the supplierID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getSupplierID() {
				return supplierID;
			}

			/**
			 * Sets the value of the supplierID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setSupplierID(String value) {
				this.supplierID = value;
			}

			/**
			 * Gets the value of the additionalSupplierID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getAdditionalSupplierID() {
				return additionalSupplierID;
			}

			/**
			 * Sets the value of the additionalSupplierID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setAdditionalSupplierID(String value) {
				this.additionalSupplierID = value;
			}

			/**
			 * Gets the value of the supplierRegistrationName property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getSupplierRegistrationName() {
				return supplierRegistrationName;
			}

			/**
			 * Sets the value of the supplierRegistrationName property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setSupplierRegistrationName(String value) {
				this.supplierRegistrationName = value;
			}

			/**
			 * Gets the value of the supplierCompanyID property.
			 * 
			 * @return possible object is {@link String }
			 * 
			 */
			public String getSupplierCompanyID() {
				return supplierCompanyID;
			}

			/**
			 * Sets the value of the supplierCompanyID property.
			 * 
			 * @param value
			 *            allowed object is {@link String }
			 * 
			 */
			public void setSupplierCompanyID(String value) {
				this.supplierCompanyID = value;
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
