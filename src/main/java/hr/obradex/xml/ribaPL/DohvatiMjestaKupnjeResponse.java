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
 *         &lt;element name="DohvatiMjestaKupnjeResult" minOccurs="0">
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
				"dohvatiMjestaKupnjeResult"
})
@XmlRootElement(name = "DohvatiMjestaKupnjeResponse")
public class DohvatiMjestaKupnjeResponse {

				// The result element is optional (minOccurs 0), so this field is null when the
				// response omits it.
				@XmlElement(name = "DohvatiMjestaKupnjeResult")
				protected DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult dohvatiMjestaKupnjeResult;

				/**
				 * Gets the value of the dohvatiMjestaKupnjeResult property.
				 * 
				 * @return possible object is {@link DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult }
				 * 
				 */
				public DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult getDohvatiMjestaKupnjeResult() {
								return dohvatiMjestaKupnjeResult;
				}

				/**
				 * Sets the value of the dohvatiMjestaKupnjeResult property.
				 * 
				 * @param value allowed object is {@link DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult }
				 * 
				 */
				public void setDohvatiMjestaKupnjeResult(DohvatiMjestaKupnjeResponse.DohvatiMjestaKupnjeResult value) {
								this.dohvatiMjestaKupnjeResult = value;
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
				public static class DohvatiMjestaKupnjeResult {

								// Lax handling yields a bound object for a known element and a DOM
								// Element otherwise. Being a single Object, the field holds just
								// one child even if the wildcard carries more.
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
