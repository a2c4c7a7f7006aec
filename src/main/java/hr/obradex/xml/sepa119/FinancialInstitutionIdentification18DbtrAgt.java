package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstitutionIdentification18DbtrAgt complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification18DbtrAgt", propOrder = {
        "othr",
        "bicfi"
})
public class FinancialInstitutionIdentification18DbtrAgt {

    // propOrder writes Othr before BICFI, and both are optional, so either, both or neither may
    // appear.
    @XmlElement(name = "Othr")
    protected GenericFinancialIdentification1 othr;
    @XmlElement(name = "BICFI")
    protected String bicfi;

    /**
     * Gets the value of the othr property.
     *
     * @return
     *     possible object is
     *     {@link GenericFinancialIdentification1 }
     *
     */
    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }

    /**
     * Sets the value of the othr property.
     *
     * @param value
     *     allowed object is
     *     {@link GenericFinancialIdentification1 }
     *
     */
    public void setOthr(GenericFinancialIdentification1 value) {
        this.othr = value;
    }

    /**
     * Gets the value of the bicfi property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBICFI() {
        // With field access, JAXB binds the bicfi field regardless of the getBICFI accessor name.
        return bicfi;
    }

    /**
     * Sets the value of the bicfi property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setBICFI(String value) {
        this.bicfi = value;
    }

}
