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
 *         &lt;element name="Data" type="{http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1}Data"/>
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
@XmlRootElement(name = "GetB2GOutgoingInvoiceMsg", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1")
public class GetB2GOutgoingInvoiceMsg {

	// Supplier header, namespace taken from the package default like the other common header
	// types.
	@XmlElement(name = "HeaderSupplier", required = true)
	protected HeaderSupplierType headerSupplier;
	// Qualified with the GetB2GOutgoingInvoice namespace, which is also the namespace of the ack
	// message that answers it.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
	protected GetB2GOutgoingInvoiceMsg.Data data;

	/**
	 * Gets the value of the headerSupplier property.
	 *
	 * @return possible object is
	 * {@link HeaderSupplierType }
	 */
	public HeaderSupplierType getHeaderSupplier() {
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
	 * {@link GetB2GOutgoingInvoiceMsg.Data }
	 */
	public GetB2GOutgoingInvoiceMsg.Data getData() {
		// Null if unset; the invoice ID is reached through Data and then B2GOutgoingInvoice.
		return data;
	}

	/**
	 * Sets the value of the data property.
	 *
	 * @param value allowed object is
	 *              {@link GetB2GOutgoingInvoiceMsg.Data }
	 */
	public void setData(GetB2GOutgoingInvoiceMsg.Data value) {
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
	 *         &lt;element name="B2GOutgoingInvoice">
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
			"b2GOutgoingInvoice"
	})
	public static class Data {

		// Required wrapper holding only the invoice ID.
		@XmlElement(name = "B2GOutgoingInvoice", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
		protected GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice b2GOutgoingInvoice;

		/**
		 * Gets the value of the b2GOutgoingInvoice property.
		 *
		 * @return possible object is
		 * {@link GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice }
		 */
		public GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice getB2GOutgoingInvoice() {
			return b2GOutgoingInvoice;
		}

		/**
		 * Sets the value of the b2GOutgoingInvoice property.
		 *
		 * @param value allowed object is
		 *              {@link GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice }
		 */
		public void setB2GOutgoingInvoice(GetB2GOutgoingInvoiceMsg.Data.B2GOutgoingInvoice value) {
			this.b2GOutgoingInvoice = value;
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
		public static class B2GOutgoingInvoice {

			// Unbounded xs:integer; takes the InvoiceID values returned in the outgoing invoice
			// list reply.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2g/sync/GetB2GOutgoingInvoice/v0.1", required = true)
			protected BigInteger invoiceID;

			/**
			 * Gets the value of the invoiceID property.
			 *
			 * @return possible object is
			 * {@link BigInteger }
			 */
			public BigInteger getInvoiceID() {
				// Null if the ID was never set; the schema requires it on the wire.
				return invoiceID;
			}

			/**
			 * Sets the value of the invoiceID property.
			 *
			 * @param value allowed object is
			 *              {@link BigInteger }
			 */
			public void setInvoiceID(BigInteger value) {
				// Null is accepted but omits the required InvoiceID when marshalled.
				this.invoiceID = value;
			}

		}

	}

}
