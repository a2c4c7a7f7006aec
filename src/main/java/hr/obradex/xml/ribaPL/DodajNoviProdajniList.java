package hr.obradex.xml.ribaPL;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class anonymous complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
				"korisnickoIme",
				"lozinka",
				"details"
})
@XmlRootElement(name = "DodajNoviProdajniList")
public class DodajNoviProdajniList {

				// Only korisnickoIme is renamed. Lozinka and details use their field names as
				// element names, so renaming those fields changes the XML.
				@XmlElement(name = "korisnicko_ime")
				protected String korisnickoIme;
				// The credential is held as a plain String and is marshalled as element text along
				// with the request.
				protected String lozinka;
				// A null details field omits the element entirely. Nothing here checks that it is
				// set before sending.
				protected ProdajniList details;

				/**
				 * Gets the value of the korisnickoIme property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getKorisnickoIme() {
								return korisnickoIme;
				}

				/**
				 * Sets the value of the korisnickoIme property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setKorisnickoIme(String value) {
								this.korisnickoIme = value;
				}

				/**
				 * Gets the value of the lozinka property.
				 * 
				 * @return possible object is {@link String }
				 * 
				 */
				public String getLozinka() {
								return lozinka;
				}

				/**
				 * Sets the value of the lozinka property.
				 * 
				 * @param value allowed object is {@link String }
				 * 
				 */
				public void setLozinka(String value) {
								this.lozinka = value;
				}

				/**
				 * Gets the value of the details property.
				 * 
				 * @return possible object is {@link ProdajniList }
				 * 
				 */
				public ProdajniList getDetails() {
								return details;
				}

				/**
				 * Sets the value of the details property.
				 * 
				 * @param value allowed object is {@link ProdajniList }
				 * 
				 */
				public void setDetails(ProdajniList value) {
								this.details = value;
				}

}
