package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class anonymous complex type.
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
 *         &lt;element name="DohvatiIskrcajnaMjestaResult" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;any/>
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
@XmlType(name = "", propOrder = {
				"dohvatiIskrcajnaMjestaResult"
})
@XmlRootElement(name = "DohvatiIskrcajnaMjestaResponse")
public class DohvatiIskrcajnaMjestaResponse {

				// The result element is optional (minOccurs 0), so callers must expect null here.
				@XmlElement(name = "DohvatiIskrcajnaMjestaResult")
				protected DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult dohvatiIskrcajnaMjestaResult;

				/**
				 * Gets the value of the dohvatiIskrcajnaMjestaResult property.
				 * 
				 * @return possible object is {@link DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult }
				 * 
				 */
				public DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult getDohvatiIskrcajnaMjestaResult() {
								return dohvatiIskrcajnaMjestaResult;
				}

				/**
				 * Sets the value of the dohvatiIskrcajnaMjestaResult property.
				 * 
				 * @param value allowed object is {@link DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult }
				 * 
				 */
				public void setDohvatiIskrcajnaMjestaResult(DohvatiIskrcajnaMjestaResponse.DohvatiIskrcajnaMjestaResult value) {
								this.dohvatiIskrcajnaMjestaResult = value;
				}

				/**
				 * <p>
				 * Java class anonymous complex type.
				 * 
				 * <p>
				 * The following schema fragment specifies the expected content contained within this class.
				 * 
				 * <pre>
				 * &lt;complexType>
				 *   &lt;complexContent>
				 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
				 *       &lt;sequence>
				 *         &lt;any/>
				 *       &lt;/sequence>
				 *     &lt;/restriction>
				 *   &lt;/complexContent>
				 * &lt;/complexType>
				 * </pre>
				 * 
				 * 
				 */
				@XmlAccessorType(XmlAccessType.FIELD)
				@XmlType(name = "", propOrder = {
								"any"
				})
				public static class DohvatiIskrcajnaMjestaResult {

								// With lax set, a child element whose name is known to the
								// JAXBContext becomes its bound object. Any other child stays a
								// DOM Element, so callers must check the runtime type. Only one
								// child is kept because the field is not a list.
								@XmlAnyElement(lax = true)
								protected Object any;

								/**
								 * Gets the value of the any property.
								 * 
								 * @return possible object is {@link Element } {@link Object }
								 * 
								 */
								public Object getAny() {
												return any;
								}

								/**
								 * Sets the value of the any property.
								 * 
								 * @param value allowed object is {@link Element } {@link Object }
								 * 
								 */
								public void setAny(Object value) {
												this.any = value;
								}

				}

}
