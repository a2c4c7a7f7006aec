package hr.obradex.xml.ribaPL;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * List of sale list positions
 * 
 * <p>
 * Java class for ArrayOfProdajniListStavka complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfProdajniListStavka", propOrder = {
				"prodajniListStavka"
})
public class ArrayOfProdajniListStavka {

				// With nillable set, a null entry in the list is written as an element with
				// xsi:nil="true" rather than being dropped.
				@XmlElement(name = "ProdajniListStavka", nillable = true)
				protected List<ProdajniListStavka> prodajniListStavka;

				/**
				 * Gets the value of the prodajniListStavka property.
				 * 
				 * <p>
				 * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will
				 * be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the prodajniListStavka property.
				 * 
				 * <p>
				 * For example, to add a new item, do as follows:
				 * 
				 * <pre>
				 * getProdajniListStavka().add(newItem);
				 * </pre>
				 * 
				 * 
				 * <p>
				 * Objects of the following type(s) are allowed in the list {@link ProdajniListStavka }
				 * 
				 * 
				 */
				public List<ProdajniListStavka> getProdajniListStavka() {
								// The list is created on first access, so this getter never
								// returns null. An empty list and a missing list marshal the same
								// way, with no child elements.
								if (prodajniListStavka == null) {
												prodajniListStavka = new ArrayList<ProdajniListStavka>();
								}
								return this.prodajniListStavka;
				}

}
