package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Party38Choice complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Party38Choice", propOrder = {
        "prvtId",
        "orgId"
})
public class Party38Choice {

    // Both PrvtId and OrgId are optional, and nothing here enforces that only one of them is set.
    @XmlElement(name = "PrvtId")
    protected PersonIdentification13 prvtId;
    @XmlElement(name = "OrgId")
    protected OrganisationIdentification29 orgId;

    /**
     * Gets the value of the prvtId property.
     *
     * @return
     *     possible object is
     *     {@link PersonIdentification13 }
     *
     */
    public PersonIdentification13 getPrvtId() {
        return prvtId;
    }

    /**
     * Sets the value of the prvtId property.
     *
     * @param value
     *     allowed object is
     *     {@link PersonIdentification13 }
     *
     */
    public void setPrvtId(PersonIdentification13 value) {
        this.prvtId = value;
    }

    /**
     * Gets the value of the orgId property.
     *
     * @return
     *     possible object is
     *     {@link OrganisationIdentification29 }
     *
     */
    public OrganisationIdentification29 getOrgId() {
        // Returns null when OrgId is unset; PrvtId is written before OrgId.
        return orgId;
    }

    /**
     * Sets the value of the orgId property.
     *
     * @param value
     *     allowed object is
     *     {@link OrganisationIdentification29 }
     *
     */
    public void setOrgId(OrganisationIdentification29 value) {
        this.orgId = value;
    }

}
