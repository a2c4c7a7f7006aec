package hr.obradex.xml.eracunB2Gws;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="HeaderSupplier" type="{http://opcenito.eracun.b2b.fina.hr/types/common}HeaderSupplierType"/>
 *         &lt;element name="Data" type="{http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1}Data"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"headerSupplier",
		"data"
})
@XmlRootElement(name = "GetB2GOutgoingInvoiceListMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
public class GetB2GOutgoingInvoiceListMsg {

	// Uses the supplier header type, unlike the incoming-invoice request which uses HeaderBuyer;
	// namespace from the package default.
	@XmlElement(name = "HeaderSupplier", required = true)
	protected HeaderSupplierType headerSupplier;
	// Data is qualified with the GetB2GOutgoingInvoiceList namespace, unlike its HeaderSupplier
	// sibling.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
	protected GetB2GOutgoingInvoiceListMsg.Data data;

	/**
	 * Gets the value of the headerSupplier property.
	 *
	 * @return possible object is
	 * {@link HeaderSupplierType }
	 */
	public HeaderSupplierType getHeaderSupplier() {
		// Null if never set or missing on read; required = true is not checked at assignment.
		return headerSupplier;
	}

	/**
	 * Sets the value of the headerSupplier property.
	 *
	 * @param value allowed object is
	 *              {@link HeaderSupplierType }
	 */
	public void setHeaderSupplier(HeaderSupplierType value) {
		this.headerSupplier = value;
	}

	/**
	 * Gets the value of the data property.
	 *
	 * @return possible object is
	 * {@link GetB2GOutgoingInvoiceListMsg.Data }
	 */
	public GetB2GOutgoingInvoiceListMsg.Data getData() {
		// Null when unset; the filter and range sit two levels below.
		return data;
	}

	/**
	 * Sets the value of the data property.
	 *
	 * @param value allowed object is
	 *              {@link GetB2GOutgoingInvoiceListMsg.Data }
	 */
	public void setData(GetB2GOutgoingInvoiceListMsg.Data value) {
		this.data = value;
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
	 *         &lt;element name="B2GOutgoingInvoiceList">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element name="Filter" type="{http://opcenito.eracun.b2b.fina.hr/types/common}FilterType" minOccurs="0"/>
	 *                   &lt;element name="InvoiceIDRange" minOccurs="0">
	 *                     &lt;complexType>
	 *                       &lt;complexContent>
	 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                           &lt;sequence>
	 *                             &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
	 *                             &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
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
	 *       &lt;/sequence>
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {
			"b2GOutgoingInvoiceList"
	})
	public static class Data {

		// Required even when neither Filter nor InvoiceIDRange is given: an empty
		// B2GOutgoingInvoiceList element is still valid.
		@XmlElement(name = "B2GOutgoingInvoiceList", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1", required = true)
		protected GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList b2GOutgoingInvoiceList;

		/**
		 * Gets the value of the b2GOutgoingInvoiceList property.
		 *
		 * @return possible object is
		 * {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList }
		 */
		public GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList getB2GOutgoingInvoiceList() {
			// May be null; an empty instance, not null, is what emits the required empty element.
			return b2GOutgoingInvoiceList;
		}

		/**
		 * Sets the value of the b2GOutgoingInvoiceList property.
		 *
		 * @param value allowed object is
		 *              {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList }
		 */
		public void setB2GOutgoingInvoiceList(GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList value) {
			this.b2GOutgoingInvoiceList = value;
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
		 *         &lt;element name="Filter" type="{http://opcenito.eracun.b2b.fina.hr/types/common}FilterType" minOccurs="0"/>
		 *         &lt;element name="InvoiceIDRange" minOccurs="0">
		 *           &lt;complexType>
		 *             &lt;complexContent>
		 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
		 *                 &lt;sequence>
		 *                   &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
		 *                   &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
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
				"filter",
				"invoiceIDRange"
		})
		public static class B2GOutgoingInvoiceList {

			// Optional and unqualified, so resolved through the package default namespace; null
			// omits it.
			@XmlElement(name = "Filter")
			protected FilterType filter;
			// Optional; when absent no ID range is sent.
			@XmlElement(name = "InvoiceIDRange", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
			protected GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange invoiceIDRange;

			/**
			 * Gets the value of the filter property.
			 *
			 * @return possible object is
			 * {@link FilterType }
			 */
			public FilterType getFilter() {
				return filter;
			}

			/**
			 * Sets the value of the filter property.
			 *
			 * @param value allowed object is
			 *              {@link FilterType }
			 */
			public void setFilter(FilterType value) {
				this.filter = value;
			}

			/**
			 * Gets the value of the invoiceIDRange property.
			 *
			 * @return possible object is
			 * {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange }
			 */
			public GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange getInvoiceIDRange() {
				// Null means no range element; a range whose From and To are both null is a
				// different, empty element.
				return invoiceIDRange;
			}

			/**
			 * Sets the value of the invoiceIDRange property.
			 *
			 * @param value allowed object is
			 *              {@link GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange }
			 */
			public void setInvoiceIDRange(GetB2GOutgoingInvoiceListMsg.Data.B2GOutgoingInvoiceList.InvoiceIDRange value) {
				this.invoiceIDRange = value;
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
			 *         &lt;element name="From" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
			 *         &lt;element name="To" type="{http://www.w3.org/2001/XMLSchema}integer" minOccurs="0"/>
			 *       &lt;/sequence>
			 *     &lt;/restriction>
			 *   &lt;/complexContent>
			 * &lt;/complexType>
			 * </pre>
			 */
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = {
					"from",
					"to"
			})
			public static class InvoiceIDRange {

				// Optional lower bound; null leaves it out, so the range can be open at the
				// bottom.
				@XmlElement(name = "From", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
				protected BigInteger from;
				// Optional upper bound; the code does not check that From is at most To.
				@XmlElement(name = "To", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoiceList/v0.1")
				protected BigInteger to;

				/**
				 * Gets the value of the from property.
				 *
				 * @return possible object is
				 * {@link BigInteger }
				 */
				public BigInteger getFrom() {
					// Null when no lower bound was given.
					return from;
				}

				/**
				 * Sets the value of the from property.
				 *
				 * @param value allowed object is
				 *              {@link BigInteger }
				 */
				public void setFrom(BigInteger value) {
					this.from = value;
				}

				/**
				 * Gets the value of the to property.
				 *
				 * @return possible object is
				 * {@link BigInteger }
				 */
				public BigInteger getTo() {
					// Null when no upper bound was given.
					return to;
				}

				/**
				 * Sets the value of the to property.
				 *
				 * @param value allowed object is
				 *              {@link BigInteger }
				 */
				public void setTo(BigInteger value) {
					this.to = value;
				}

			}

		}

	}

}
