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
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="MessageAck" type="{http://opcenito.eracun.b2b.fina.hr/types/common}MessageAckType"/>
 *         &lt;element name="B2GOutgoingInvoiceList" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="B2GOutgoingInvoice" maxOccurs="unbounded" minOccurs="0">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="DocumentType" type="{http://opcenito.eracun.b2b.fina.hr/types/common}DocumentTypeType"/>
 *                             &lt;element name="InvoiceStatus" type="{http://opcenito.eracun.b2b.fina.hr/types/common}InvoiceStatusType"/>
 *                             &lt;element name="BuyerID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="AdditionalBuyerID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *                             &lt;element name="BuyerRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *                             &lt;element name="BuyerCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
		"b2GOutgoingInvoiceList",
		"error"
})
@XmlRootElement(name = "GetB2GOutgoingInvoiceListAckMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
public class GetB2GOutgoingInvoiceListAckMsg {

	// Bound without a namespace attribute, so it resolves through the package default namespace
	// rather than the list-reply namespace.
	@XmlElement(name = "MessageAck", required = true)
	protected MessageAckType messageAck;
	// Optional: absent when the request failed, so null here is normal and usually pairs with a
	// present Error.
	@XmlElement(name = "B2GOutgoingInvoiceList", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
	protected GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList b2GOutgoingInvoiceList;
	// Unqualified like MessageAck; check it before treating a missing list as an empty result.
	@XmlElement(name = "Error")
	protected ErrorType error;

	/**
	 * Gets the value of the messageAck property.
	 *
	 * @return possible object is
	 * {@link MessageAckType }
	 */
	public MessageAckType getMessageAck() {
		// Null only if the required MessageAck was missing and validation was off.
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
	 * Gets the value of the b2GOutgoingInvoiceList property.
	 *
	 * @return possible object is
	 * {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList }
	 */
	public GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList getB2GOutgoingInvoiceList() {
		// Null means the list element was missing entirely, which differs from a list element with
		// zero invoices.
		return b2GOutgoingInvoiceList;
	}

	/**
	 * Sets the value of the b2GOutgoingInvoiceList property.
	 *
	 * @param value allowed object is
	 *              {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList }
	 */
	public void setB2GOutgoingInvoiceList(GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList value) {
		// Null omits the whole B2GOutgoingInvoiceList element on output.
		this.b2GOutgoingInvoiceList = value;
	}

	/**
	 * Gets the value of the error property.
	 *
	 * @return possible object is
	 * {@link ErrorType }
	 */
	public ErrorType getError() {
		// Null means no Error element was present.
		return error;
	}

	/**
	 * Sets the value of the error property.
	 *
	 * @param value allowed object is
	 *              {@link ErrorType }
	 */
	public void setError(ErrorType value) {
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
	 *         &lt;element name="B2GOutgoingInvoice" maxOccurs="unbounded" minOccurs="0">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element name="DocumentType" type="{http://opcenito.eracun.b2b.fina.hr/types/common}DocumentTypeType"/>
	 *                   &lt;element name="InvoiceStatus" type="{http://opcenito.eracun.b2b.fina.hr/types/common}InvoiceStatusType"/>
	 *                   &lt;element name="BuyerID" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *                   &lt;element name="AdditionalBuyerID" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
	 *                   &lt;element name="BuyerRegistrationName" type="{http://www.w3.org/2001/XMLSchema}string"/>
	 *                   &lt;element name="BuyerCompanyID" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
			"b2GOutgoingInvoice"
	})
	public static class B2GOutgoingInvoiceList {

		// Zero or more entries (maxOccurs unbounded); JAXB fills this list during unmarshalling,
		// and the getter stands in for a setter.
		@XmlElement(name = "B2GOutgoingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
		protected List<GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice> b2GOutgoingInvoice;

		/**
		 * Gets the value of the b2GOutgoingInvoice property.
		 *
		 * <p>
		 * This accessor method returns a reference to the live list,
		 * not a snapshot. Therefore any modification you make to the
		 * returned list will be present inside the JAXB object.
		 * This is why there is not a <CODE>set</CODE> method for the b2GOutgoingInvoice property.
		 *
		 * <p>
		 * For example, to add a new item, do as follows:
		 * <pre>
		 *    getB2GOutgoingInvoice().add(newItem);
		 * </pre>
		 *
		 *
		 * <p>
		 * Objects of the following type(s) are allowed in the list
		 * {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice }
		 *
		 *
		 * @return list of {@link GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice }
		 */
		public List<GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice> getB2GOutgoingInvoice() {
			// Lazy creation means a wrapper with no invoices yields an empty list here instead of
			// null, so callers can iterate without a null check.
			if (b2GOutgoingInvoice == null) {
				// The new list is stored in the field, so every later call returns the same
				// mutable instance.
				b2GOutgoingInvoice = new ArrayList<GetB2GOutgoingInvoiceListAckMsg.B2GOutgoingInvoiceList.B2GOutgoingInvoice>();
			}
			// The live list is returned; adding, removing or clearing entries changes what gets
			// marshalled.
			return this.b2GOutgoingInvoice;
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
		 *         &lt;element name="DocumentType" type="{http://opcenito.eracun.b2b.fina.hr/types/common}DocumentTypeType"/>
		 *         &lt;element name="InvoiceStatus" type="{http://opcenito.eracun.b2b.fina.hr/types/common}InvoiceStatusType"/>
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
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
				"documentType",
				"invoiceStatus",
				"buyerID",
				"additionalBuyerID",
				"buyerRegistrationName",
				"buyerCompanyID",
				"invoiceID",
				"supplierInvoiceID",
				"dataInterchangeMethod",
				"invoiceIssueDate",
				"invoiceDate",
				"invoiceTimestamp",
				"invoicePayableAmount"
		})
		public static class B2GOutgoingInvoice {

			// No namespace attribute; resolves through the package default, unlike the invoice
			// fields below that name the list namespace.
			@XmlElement(name = "DocumentType", required = true)
			protected DocumentTypeType documentType;
			// Same default-namespace binding as DocumentType.
			@XmlElement(name = "InvoiceStatus", required = true)
			protected InvoiceStatusType invoiceStatus;
			// Required string; the schema places no format rule on it, so it is stored exactly as
			// received.
			@XmlElement(name = "BuyerID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected String buyerID;
			// The only optional field in this entry (minOccurs 0); null when the buyer has no
			// additional ID.
			@XmlElement(name = "AdditionalBuyerID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
			protected String additionalBuyerID;
			// Required; kept exactly as sent.
			@XmlElement(name = "BuyerRegistrationName", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected String buyerRegistrationName;
			// Required; a plain string with no length or pattern check here.
			@XmlElement(name = "BuyerCompanyID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected String buyerCompanyID;
			// Unbounded xs:integer; this is the ID to pass as InvoiceID in a
			// GetB2GOutgoingInvoiceMsg request.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected BigInteger invoiceID;
			// Separate from InvoiceID: a free-form string, so it need not be numeric or unique.
			@XmlElement(name = "SupplierInvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected String supplierInvoiceID;
			// Plain string with no enumeration in the schema.
			@XmlElement(name = "DataInterchangeMethod", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected String dataInterchangeMethod;
			// xs:date: the calendar carries only year, month, day and an optional time zone, with
			// time fields undefined.
			@XmlElement(name = "InvoiceIssueDate", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceIssueDate;
			// Also xs:date; a separate value from InvoiceIssueDate, and the two need not match.
			@XmlElement(name = "InvoiceDate", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar invoiceDate;
			// xs:dateTime, so unlike the two date fields it includes a time of day.
			@XmlElement(name = "InvoiceTimestamp", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			@XmlSchemaType(name = "dateTime")
			protected XMLGregorianCalendar invoiceTimestamp;
			// xs:decimal maps to BigDecimal to keep exact scale; compare with compareTo, since
			// equals treats 10.0 and 10.00 as different.
			@XmlElement(name = "InvoicePayableAmount", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
			protected BigDecimal invoicePayableAmount;

			/**
			 * Gets the value of the documentType property.
			 *
			 * @return possible object is
			 * {@link DocumentTypeType }
			 */
			public DocumentTypeType getDocumentType() {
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
			 * Gets the value of the buyerID property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getBuyerID() {
				return buyerID;
			}

			/**
			 * Sets the value of the buyerID property.
			 *
			 * @param value allowed object is
			 *              {@link String }
			 */
			public void setBuyerID(String value) {
				this.buyerID = value;
			}

			/**
			 * Gets the value of the additionalBuyerID property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getAdditionalBuyerID() {
				return additionalBuyerID;
			}

			/**
			 * Sets the value of the additionalBuyerID property.
			 *
			 * @param value allowed object is
			 *              {@link String }
			 */
			public void setAdditionalBuyerID(String value) {
				this.additionalBuyerID = value;
			}

			/**
			 * Gets the value of the buyerRegistrationName property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getBuyerRegistrationName() {
				return buyerRegistrationName;
			}

			/**
			 * Sets the value of the buyerRegistrationName property.
			 *
			 * @param value allowed object is
			 *              {@link String }
			 */
			public void setBuyerRegistrationName(String value) {
				this.buyerRegistrationName = value;
			}

			/**
			 * Gets the value of the buyerCompanyID property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getBuyerCompanyID() {
				return buyerCompanyID;
			}

			/**
			 * Sets the value of the buyerCompanyID property.
			 *
			 * @param value allowed object is
			 *              {@link String }
			 */
			public void setBuyerCompanyID(String value) {
				this.buyerCompanyID = value;
			}

			/**
			 * Gets the value of the invoiceID property.
			 *
			 * @return possible object is
			 * {@link BigInteger }
			 */
			public BigInteger getInvoiceID() {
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
			 * Gets the value of the supplierInvoiceID property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getSupplierInvoiceID() {
				return supplierInvoiceID;
			}

			/**
			 * Sets the value of the supplierInvoiceID property.
			 *
			 * @param value allowed object is
			 *              {@link String }
			 */
			public void setSupplierInvoiceID(String value) {
				this.supplierInvoiceID = value;
			}

			/**
			 * Gets the value of the dataInterchangeMethod property.
			 *
			 * @return possible object is
			 * {@link String }
			 */
			public String getDataInterchangeMethod() {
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
			 * Gets the value of the invoiceIssueDate property.
			 *
			 * @return possible object is
			 * {@link XMLGregorianCalendar }
			 */
			public XMLGregorianCalendar getInvoiceIssueDate() {
				return invoiceIssueDate;
			}

			/**
			 * Sets the value of the invoiceIssueDate property.
			 *
			 * @param value allowed object is
			 *              {@link XMLGregorianCalendar }
			 */
			public void setInvoiceIssueDate(XMLGregorianCalendar value) {
				this.invoiceIssueDate = value;
			}

			/**
			 * Gets the value of the invoiceDate property.
			 *
			 * @return possible object is
			 * {@link XMLGregorianCalendar }
			 */
			public XMLGregorianCalendar getInvoiceDate() {
				return invoiceDate;
			}

			/**
			 * Sets the value of the invoiceDate property.
			 *
			 * @param value allowed object is
			 *              {@link XMLGregorianCalendar }
			 */
			public void setInvoiceDate(XMLGregorianCalendar value) {
				this.invoiceDate = value;
			}

			/**
			 * Gets the value of the invoiceTimestamp property.
			 *
			 * @return possible object is
			 * {@link XMLGregorianCalendar }
			 */
			public XMLGregorianCalendar getInvoiceTimestamp() {
				return invoiceTimestamp;
			}

			/**
			 * Sets the value of the invoiceTimestamp property.
			 *
			 * @param value allowed object is
			 *              {@link XMLGregorianCalendar }
			 */
			public void setInvoiceTimestamp(XMLGregorianCalendar value) {
				this.invoiceTimestamp = value;
			}

			/**
			 * Gets the value of the invoicePayableAmount property.
			 *
			 * @return possible object is
			 * {@link BigDecimal }
			 */
			public BigDecimal getInvoicePayableAmount() {
				// The scale is kept as received, so 5.0 and 5.00 are distinct objects that compare
				// as equal with compareTo.
				return invoicePayableAmount;
			}

			/**
			 * Sets the value of the invoicePayableAmount property.
			 *
			 * @param value allowed object is
			 *              {@link BigDecimal }
			 */
			public void setInvoicePayableAmount(BigDecimal value) {
				this.invoicePayableAmount = value;
			}

		}

	}

}
