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
 *         &lt;element name="HeaderBuyer" type="{http://opcenito.eracun.b2b.fina.hr/types/common}HeaderBuyerType"/>
 *         &lt;element name="Data" type="{http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1}Data"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"headerBuyer",
		"data"
})
@XmlRootElement(name = "GetB2GIncomingInvoiceMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1")
public class GetB2GIncomingInvoiceMsg {

	// The element has no namespace attribute here, so JAXB takes its namespace from the
	// package-level schema settings rather than the message namespace used by Data; moving it
	// would change the wire name.
	@XmlElement(name = "HeaderBuyer", required = true)
	protected HeaderBuyerType headerBuyer;
	// Data is bound in the GetB2GIncomingInvoice namespace while HeaderBuyer is not, so the two
	// siblings are matched against different namespaces when reading and writing.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
	protected GetB2GIncomingInvoiceMsg.Data data;

	/**
	 * Gets the value of the headerBuyer property.
	 *
	 * @return possible object is
	 * {@link HeaderBuyerType }
	 */
	public HeaderBuyerType getHeaderBuyer() {
		// Returns null when the element was absent or never set; required = true on the field is
		// not enforced by plain unmarshalling unless schema validation is turned on.
		return headerBuyer;
	}

	/**
	 * Sets the value of the headerBuyer property.
	 *
	 * @param value allowed object is
	 *              {@link HeaderBuyerType }
	 */
	public void setHeaderBuyer(HeaderBuyerType value) {
		// Null is accepted; a message marshalled with a null header simply omits the element,
		// producing output the schema rejects.
		this.headerBuyer = value;
	}

	/**
	 * Gets the value of the data property.
	 *
	 * @return possible object is
	 * {@link GetB2GIncomingInvoiceMsg.Data }
	 */
	public GetB2GIncomingInvoiceMsg.Data getData() {
		// May be null for the same reason as the header; callers reach the invoice ID through Data
		// and B2GIncomingInvoice, so each level needs a null check.
		return data;
	}

	/**
	 * Sets the value of the data property.
	 *
	 * @param value allowed object is
	 *              {@link GetB2GIncomingInvoiceMsg.Data }
	 */
	public void setData(GetB2GIncomingInvoiceMsg.Data value) {
		// The instance is stored by reference, so later changes to the passed Data show up in this
		// message.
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
	 *         &lt;element name="B2GIncomingInvoice">
	 *           &lt;complexType>
	 *             &lt;complexContent>
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *                 &lt;sequence>
	 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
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
			"b2GIncomingInvoice"
	})
	public static class Data {

		// Required by the schema, but nothing here stops it from being null before marshalling.
		@XmlElement(name = "B2GIncomingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
		protected GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice b2GIncomingInvoice;

		/**
		 * Gets the value of the b2GIncomingInvoice property.
		 *
		 * @return possible object is
		 * {@link GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice }
		 */
		public GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice getB2GIncomingInvoice() {
			// Null when the incoming XML lacked the B2GIncomingInvoice element and no validation
			// ran.
			return b2GIncomingInvoice;
		}

		/**
		 * Sets the value of the b2GIncomingInvoice property.
		 *
		 * @param value allowed object is
		 *              {@link GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice }
		 */
		public void setB2GIncomingInvoice(GetB2GIncomingInvoiceMsg.Data.B2GIncomingInvoice value) {
			// Stored by reference; no copy is made.
			this.b2GIncomingInvoice = value;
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
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = {
				"invoiceID"
		})
		public static class B2GIncomingInvoice {

			// xs:integer is unbounded, hence BigInteger rather than long; an ID of any length
			// round-trips without overflow.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GIncomingInvoice/v0.1", required = true)
			protected BigInteger invoiceID;

			/**
			 * Gets the value of the invoiceID property.
			 *
			 * @return possible object is
			 * {@link BigInteger }
			 */
			public BigInteger getInvoiceID() {
				// Null if the InvoiceID element was missing; compare values with equals, not ==,
				// since BigInteger is an object.
				return invoiceID;
			}

			/**
			 * Sets the value of the invoiceID property.
			 *
			 * @param value allowed object is
			 *              {@link BigInteger }
			 */
			public void setInvoiceID(BigInteger value) {
				// Null is accepted and causes InvoiceID to be left out on marshalling.
				this.invoiceID = value;
			}

		}

	}

}
