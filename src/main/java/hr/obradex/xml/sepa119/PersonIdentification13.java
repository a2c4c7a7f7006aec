package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PersonIdentification13 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PersonIdentification13", propOrder = {
        "othr",
        "dtAndPlcOfBirth"
})
public class PersonIdentification13 {

    // Othr is written before DtAndPlcOfBirth; both are optional, and nothing here prevents setting
    // both.
    @XmlElement(name = "Othr")
    protected GenericPersonIdentification1 othr;
    // This field uses DateAndPlaceOfBirth1, not the DateAndPlaceOfBirth type that also has a
    // factory method in ObjectFactory.
    @XmlElement(name = "DtAndPlcOfBirth")
    protected DateAndPlaceOfBirth1 dtAndPlcOfBirth;

    /**
     * Gets the value of the othr property.
     *
     * @return
     *     possible object is
     *     {@link GenericPersonIdentification1 }
     *
     */
    public GenericPersonIdentification1 getOthr() {
        // Returns null when Othr is unset.
        return othr;
    }

    /**
     * Sets the value of the othr property.
     *
     * @param value
     *     allowed object is
     *     {@link GenericPersonIdentification1 }
     *
     */
    public void setOthr(GenericPersonIdentification1 value) {
        this.othr = value;
    }

    /**
     * Gets the value of the dtAndPlcOfBirth property.
     *
     * @return
     *     possible object is
     *     {@link DateAndPlaceOfBirth1 }
     *
     */
    public DateAndPlaceOfBirth1 getDtAndPlcOfBirth() {
        // Returns null when DtAndPlcOfBirth is unset.
        return dtAndPlcOfBirth;
    }

    /**
     * Sets the value of the dtAndPlcOfBirth property.
     *
     * @param value
     *     allowed object is
     *     {@link DateAndPlaceOfBirth1 }
     *
     */
    public void setDtAndPlcOfBirth(DateAndPlaceOfBirth1 value) {
        this.dtAndPlcOfBirth = value;
    }

}
