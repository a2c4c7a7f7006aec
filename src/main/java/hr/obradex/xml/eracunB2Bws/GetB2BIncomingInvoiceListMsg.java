package hr.obradex.xml.eracunB2Bws;

import java.math.BigInteger;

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
 * &lt;complexType&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="HeaderBuyer" type="{http://fina.hr/eracun/b2b/common/v0.1}HeaderBuyerType"/&gt;
 *         &lt;element name="Data"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;sequence&gt;
 *                   &lt;element name="B2BIncomingInvoiceList"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="Filter" type="{http://fina.hr/eracun/b2b/common/v0.1}FilterType" minOccurs="0"/&gt;
 *                             &lt;element name="InvoiceIDRange" minOccurs="0"&gt;
 *                               &lt;complexType&gt;
 *                                 &lt;complexContent&gt;
 *                                   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                                     &lt;sequence&gt;
 *                                       &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
 *                                       &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
 *                                     &lt;/sequence&gt;
 *                                   &lt;/restriction&gt;
 *                                 &lt;/complexContent&gt;
 *                               &lt;/complexType&gt;
 *                             &lt;/element&gt;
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
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "headerBuyer", "data" })
@XmlRootElement(name = "GetB2BIncomingInvoiceListMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
public class GetB2BIncomingInvoiceListMsg {

	// Required by the schema; nothing here stops marshalling with a null header, which then omits
	// the element.
	@XmlElement(name = "HeaderBuyer", required = true)
	protected HeaderBuyerType headerBuyer;
	// Data and its nested types use the GetB2BIncomingInvoiceList namespace, while HeaderBuyer
	// uses the default one.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
	protected Data data;

	/**
	 * Gets the value of the headerBuyer property.
	 * 
	 * @return possible object is {@link HeaderBuyerType }
	 * 
	 */
	public HeaderBuyerType getHeaderBuyer() {
		return headerBuyer;
	}

	/**
	 * Sets the value of the headerBuyer property.
	 * 
	 * @param value
	 *            allowed object is {@link HeaderBuyerType }
	 * 
	 */
	public void setHeaderBuyer(HeaderBuyerType value) {
		this.headerBuyer = value;
	}

	/**
	 * Gets the value of the data property.
	 * 
	 * @return possible object is {@link GetB2BIncomingInvoiceListMsg.Data }
	 * 
	 */
	public Data getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link GetB2BIncomingInvoiceListMsg.Data }
	 * 
	 */
	public void setData(Data value) {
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
	 * &lt;complexType&gt;
	 *   &lt;complexContent&gt;
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *       &lt;sequence&gt;
	 *         &lt;element name="B2BIncomingInvoiceList"&gt;
	 *           &lt;complexType&gt;
	 *             &lt;complexContent&gt;
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                 &lt;sequence&gt;
	 *                   &lt;element name="Filter" type="{http://fina.hr/eracun/b2b/common/v0.1}FilterType" minOccurs="0"/&gt;
	 *                   &lt;element name="InvoiceIDRange" minOccurs="0"&gt;
	 *                     &lt;complexType&gt;
	 *                       &lt;complexContent&gt;
	 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                           &lt;sequence&gt;
	 *                             &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
	 *                             &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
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
	 *       &lt;/sequence&gt;
	 *     &lt;/restriction&gt;
	 *   &lt;/complexContent&gt;
	 * &lt;/complexType&gt;
	 * </pre>
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "b2BIncomingInvoiceList" })
	public static class Data {

		// Required even when it carries no Filter and no InvoiceIDRange; an empty wrapper element
		// is still written.
		@XmlElement(name = "B2BIncomingInvoiceList", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1", required = true)
		protected B2BIncomingInvoiceList b2BIncomingInvoiceList;

		/**
		 * Gets the value of the b2BIncomingInvoiceList property.
		 * 
		 * @return possible object is
		 *         {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList }
		 * 
		 */
		public B2BIncomingInvoiceList getB2BIncomingInvoiceList() {
			return b2BIncomingInvoiceList;
		}

		/**
		 * Sets the value of the b2BIncomingInvoiceList property.
		 * 
		 * @param value
		 *            allowed object is
		 *            {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList }
		 * 
		 */
		public void setB2BIncomingInvoiceList(
				B2BIncomingInvoiceList value) {
			this.b2BIncomingInvoiceList = value;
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
		 *         &lt;element name="Filter" type="{http://fina.hr/eracun/b2b/common/v0.1}FilterType" minOccurs="0"/&gt;
		 *         &lt;element name="InvoiceIDRange" minOccurs="0"&gt;
		 *           &lt;complexType&gt;
		 *             &lt;complexContent&gt;
		 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
		 *                 &lt;sequence&gt;
		 *                   &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
		 *                   &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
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
		@XmlType(name = "", propOrder = { "filter", "invoiceIDRange" })
		public static class B2BIncomingInvoiceList {

			// Optional; left null, no Filter element is written.
			@XmlElement(name = "Filter")
			protected FilterType filter;
			// Optional; left null, the request carries no ID range.
			@XmlElement(name = "InvoiceIDRange", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
			protected InvoiceIDRange invoiceIDRange;

			/**
			 * Gets the value of the filter property.
			 * 
			 * @return possible object is {@link FilterType }
			 * 
			 */
			public FilterType getFilter() {
				return filter;
			}

			/**
			 * Sets the value of the filter property.
			 * 
			 * @param value
			 *            allowed object is {@link FilterType }
			 * 
			 */
			public void setFilter(FilterType value) {
				this.filter = value;
			}

			/**
			 * Gets the value of the invoiceIDRange property.
			 * 
			 * @return possible object is
			 *         {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList.InvoiceIDRange }
			 * 
			 */
			public InvoiceIDRange getInvoiceIDRange() {
				return invoiceIDRange;
			}

			/**
			 * Sets the value of the invoiceIDRange property.
			 * 
			 * @param value
			 *            allowed object is
			 *            {@link GetB2BIncomingInvoiceListMsg.Data.B2BIncomingInvoiceList.InvoiceIDRange }
			 * 
			 */
			public void setInvoiceIDRange(
					InvoiceIDRange value) {
				this.invoiceIDRange = value;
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
			 *         &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
			 *         &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/&gt;
			 *       &lt;/sequence&gt;
			 *     &lt;/restriction&gt;
			 *   &lt;/complexContent&gt;
			 * &lt;/complexType&gt;
			 * </pre>
			 * 
			 * 
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "from", "to" })
			public static class InvoiceIDRange {

				// Both bounds are optional and independent, so either may be null; this class does
				// not check that From is not greater than To.
				@XmlElement(name = "From", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
				protected BigInteger from;
				// Set alone, this gives an upper bound only; whether the bound is inclusive
				// depends on the service.
				@XmlElement(name = "To", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoiceList/v0.1")
				protected BigInteger to;

				/**
				 * Gets the value of the from property.
				 * 
				 * @return possible object is {@link BigInteger }
				 * 
				 */
				public BigInteger getFrom() {
					return from;
				}

				/**
				 * Sets the value of the from property.
				 * 
				 * @param value
				 *            allowed object is {@link BigInteger }
				 * 
				 */
				public void setFrom(BigInteger value) {
					this.from = value;
				}

				/**
				 * Gets the value of the to property.
				 * 
				 * @return possible object is {@link BigInteger }
				 * 
				 */
				public BigInteger getTo() {
					return to;
				}

				/**
				 * Sets the value of the to property.
				 * 
				 * @param value
				 *            allowed object is {@link BigInteger }
				 * 
				 */
				public void setTo(BigInteger value) {
					this.to = value;
				}

			}

		}

	}

}
