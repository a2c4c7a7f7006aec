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
 *                   &lt;element name="B2BIncomingInvoice"&gt;
 *                     &lt;complexType&gt;
 *                       &lt;complexContent&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                           &lt;sequence&gt;
 *                             &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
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
@XmlRootElement(name = "GetB2BIncomingInvoiceMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1")
public class GetB2BIncomingInvoiceMsg {

	// Required by the schema; a null header is simply omitted on marshal, since nothing here
	// validates it.
	@XmlElement(name = "HeaderBuyer", required = true)
	protected HeaderBuyerType headerBuyer;
	// Data and its nested types use the GetB2BIncomingInvoice namespace, not the default one used
	// by HeaderBuyer.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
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
	 * @return possible object is {@link GetB2BIncomingInvoiceMsg.Data }
	 * 
	 */
	public Data getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link GetB2BIncomingInvoiceMsg.Data }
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
	 *         &lt;element name="B2BIncomingInvoice"&gt;
	 *           &lt;complexType&gt;
	 *             &lt;complexContent&gt;
	 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
	 *                 &lt;sequence&gt;
	 *                   &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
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
	public static class Data {

		// Required wrapper holding the single invoice being requested.
		@XmlElement(name = "B2BIncomingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
		protected B2BIncomingInvoice b2BIncomingInvoice;

		/**
		 * Gets the value of the b2BIncomingInvoice property.
		 * 
		 * @return possible object is
		 *         {@link GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice }
		 * 
		 */
		public B2BIncomingInvoice getB2BIncomingInvoice() {
			return b2BIncomingInvoice;
		}

		/**
		 * Sets the value of the b2BIncomingInvoice property.
		 * 
		 * @param value
		 *            allowed object is
		 *            {@link GetB2BIncomingInvoiceMsg.Data.B2BIncomingInvoice }
		 * 
		 */
		public void setB2BIncomingInvoice(B2BIncomingInvoice value) {
			this.b2BIncomingInvoice = value;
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
		 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/&gt;
		 *       &lt;/sequence&gt;
		 *     &lt;/restriction&gt;
		 *   &lt;/complexContent&gt;
		 * &lt;/complexType&gt;
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "invoiceID" })
		public static class B2BIncomingInvoice {

			// BigInteger because xs:integer is unbounded; use the ID taken from a list reply
			// unchanged rather than converting it to long.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BIncomingInvoice/v0.1", required = true)
			protected BigInteger invoiceID;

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

		}

	}

}
