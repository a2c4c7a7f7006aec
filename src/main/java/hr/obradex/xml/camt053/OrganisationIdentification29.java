package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Unique and unambiguous way to identify an organisation.
 * 
 * 
 * <p>
 * Java class for OrganisationIdentification29 complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="OrganisationIdentification29">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="AnyBIC" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="LEI" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Othr" type="GenericOrganisationIdentification1" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentification29", propOrder = { "anyBIC", "lei", "othrs" })
public class OrganisationIdentification29 {

    // AnyBIC and LEI are optional, and a null field means the element is left out. Their order in
    // propOrder fixes the order of elements on output: AnyBIC, then LEI, then Othr.
    @XmlElement(name = "AnyBIC")
    protected String anyBIC;
    @XmlElement(name = "LEI")
    protected String lei;
    // With field access, JAXB reads and fills this field directly. The lazy creation in getOthrs
    // is skipped during unmarshalling, and the field stays null when the XML has no Othr element.
    @XmlElement(name = "Othr")
    protected List<GenericOrganisationIdentification1> othrs;

    /**
     * Gets the value of the anyBIC property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getAnyBIC() {
        return anyBIC;
    }

    /**
     * Sets the value of the anyBIC property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setAnyBIC(String value) {
        this.anyBIC = value;
    }

    /**
     * Gets the value of the lei property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLEI() {
        return lei;
    }

    /**
     * Sets the value of the lei property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setLEI(String value) {
        this.lei = value;
    }

    /**
     * Gets the value of the othrs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the othrs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getOthrs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link GenericOrganisationIdentification1 }
     * 
     * 
     */
    public List<GenericOrganisationIdentification1> getOthrs() {
        // The list is created on first access, so a fresh object holds null here. A null list and
        // an empty list both marshal to no Othr elements.
        if (othrs == null) {
            othrs = new ArrayList<GenericOrganisationIdentification1>();
        }
        // This returns the stored list itself, so changes made by the caller go straight into the
        // object. There is no setter, so this is the only way to fill the list.
        return this.othrs;
    }

}
