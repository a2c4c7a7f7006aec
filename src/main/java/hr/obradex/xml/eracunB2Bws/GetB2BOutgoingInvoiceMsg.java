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
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{}HeaderSupplier"/>
 *         &lt;element name="Data">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="B2BOutgoingInvoice">
 *                     &lt;complexType>
 *                       &lt;complexContent>
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                           &lt;sequence>
 *                             &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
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
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "headerSupplier", "data" })
@XmlRootElement(name = "GetB2BOutgoingInvoiceMsg", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1")
public class GetB2BOutgoingInvoiceMsg {

	// HeaderSupplier is unqualified, while Data and the nested elements use the
	// GetB2BOutgoingInvoice namespace.
	@XmlElement(name = "HeaderSupplier", required = true)
	protected HeaderSupplierType headerSupplier;
	// Data is required, and it must hold exactly one B2BOutgoingInvoice that names the invoice to
	// fetch.
	@XmlElement(name = "Data", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
	protected Data data;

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
	 * @return possible object is {@link Data }
	 * 
	 */
	public Data getData() {
		return data;
	}

	/**
	 * Sets the value of the data property.
	 * 
	 * @param value
	 *            allowed object is {@link Data }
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
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;sequence>
	 *         &lt;element name="B2BOutgoingInvoice">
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
	 * 
	 * 
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "b2BOutgoingInvoice" })
	public static class Data {

		// This request element shares its name and namespace with the invoice element in the
		// acknowledgement, but it is a separate class that carries only the ID.
		@XmlElement(name = "B2BOutgoingInvoice", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
		protected B2BOutgoingInvoice b2BOutgoingInvoice;

		/**
		 * Gets the value of the b2BOutgoingInvoice property.
		 * 
		 * @return possible object is {@link B2BOutgoingInvoice }
		 * 
		 */
		public B2BOutgoingInvoice getB2BOutgoingInvoice() {
			return b2BOutgoingInvoice;
		}

		/**
		 * Sets the value of the b2BOutgoingInvoice property.
		 * 
		 * @param value
		 *            allowed object is {@link B2BOutgoingInvoice }
		 * 
		 */
		public void setB2BOutgoingInvoice(B2BOutgoingInvoice value) {
			this.b2BOutgoingInvoice = value;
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
		 *         &lt;element name="InvoiceID" type="{http://www.w3.org/2001/XMLSchema}integer"/>
		 *       &lt;/sequence>
		 *     &lt;/restriction>
		 *   &lt;/complexContent>
		 * &lt;/complexType>
		 * </pre>
		 * 
		 * 
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "invoiceID" })
		public static class B2BOutgoingInvoice {

			// The only field of the request is InvoiceID, which is required by the schema; it is
			// an xs:integer held as BigInteger.
			@XmlElement(name = "InvoiceID", namespace = "http://fina.hr/eracun/b2b/sync/GetB2BOutgoingInvoice/v0.1", required = true)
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
