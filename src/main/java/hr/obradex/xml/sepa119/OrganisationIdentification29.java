package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for OrganisationIdentification29 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentification29", propOrder = {
        "othr",
        "lei",
        "anyBIC"
})
public class OrganisationIdentification29 {

    // All three elements are optional and are written in the order Othr, LEI, AnyBIC.
    @XmlElement(name = "Othr")
    protected GenericOrganisationIdentification1 othr;
    @XmlElement(name = "LEI")
    protected String lei;
    @XmlElement(name = "AnyBIC")
    protected String anyBIC;

    /**
     * Gets the value of the othr property.
     *
     * @return
     *     possible object is
     *     {@link GenericOrganisationIdentification1 }
     *
     */
    public GenericOrganisationIdentification1 getOthr() {
        return othr;
    }

    /**
     * Sets the value of the othr property.
     *
     * @param value
     *     allowed object is
     *     {@link GenericOrganisationIdentification1 }
     *
     */
    public void setOthr(GenericOrganisationIdentification1 value) {
        this.othr = value;
    }

    /**
     * Gets the value of the lei property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getLEI() {
        // With field access, JAXB binds the lei field regardless of the getLEI accessor name.
        return lei;
    }

    /**
     * Sets the value of the lei property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setLEI(String value) {
        this.lei = value;
    }

    /**
     * Gets the value of the anyBIC property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getAnyBIC() {
        // The AnyBIC string is stored exactly as given and passes through no format check in this
        // class.
        return anyBIC;
    }

    /**
     * Sets the value of the anyBIC property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setAnyBIC(String value) {
        this.anyBIC = value;
    }

}
