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
				"dodajNoviProdajniListResult"
})
@XmlRootElement(name = "DodajNoviProdajniListResponse")
public class DodajNoviProdajniListResponse {

				// The element is optional, so after unmarshalling this field is null when the
				// response carries no result.
				@XmlElement(name = "DodajNoviProdajniListResult")
				protected Rezultat dodajNoviProdajniListResult;

				/**
				 * Gets the value of the dodajNoviProdajniListResult property.
				 * 
				 * @return possible object is {@link Rezultat }
				 * 
				 */
				public Rezultat getDodajNoviProdajniListResult() {
								return dodajNoviProdajniListResult;
				}

				/**
				 * Sets the value of the dodajNoviProdajniListResult property.
				 * 
				 * @param value allowed object is {@link Rezultat }
				 * 
				 */
				public void setDodajNoviProdajniListResult(Rezultat value) {
								this.dodajNoviProdajniListResult = value;
				}

}
