package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstitutionIdentification18CdtrAgt complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification18CdtrAgt", propOrder = {
        "bicfi",
        "clrSysMmbId",
        "nm",
        "pstlAdr"
})
public class FinancialInstitutionIdentification18CdtrAgt {

    // Every element here is optional, and the getters return null for any element left unset.
    @XmlElement(name = "BICFI")
    protected String bicfi;
    @XmlElement(name = "ClrSysMmbId")
    protected ClearingSystemMemberIdentification2 clrSysMmbId;
    // Nm and PstlAdr are written after BICFI and ClrSysMmbId because propOrder fixes the element
    // order in the output.
    @XmlElement(name = "Nm")
    protected String nm;
    @XmlElement(name = "PstlAdr")
    protected PostalAddress24 pstlAdr;

    /**
     * Gets the value of the bicfi property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getBICFI() {
        // The getter is named getBICFI while the field is bicfi; with field access, JAXB binds the
        // field, not this accessor name.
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

    /**
     * Gets the value of the clrSysMmbId property.
     *
     * @return
     *     possible object is
     *     {@link ClearingSystemMemberIdentification2 }
     *
     */
    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }

    /**
     * Sets the value of the clrSysMmbId property.
     *
     * @param value
     *     allowed object is
     *     {@link ClearingSystemMemberIdentification2 }
     *
     */
    public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) {
        this.clrSysMmbId = value;
    }

    /**
     * Gets the value of the nm property.
     *
     * @return
     *     possible object is
     *     {@link String }
     *
     */
    public String getNm() {
        return nm;
    }

    /**
     * Sets the value of the nm property.
     *
     * @param value
     *     allowed object is
     *     {@link String }
     *
     */
    public void setNm(String value) {
        this.nm = value;
    }

    /**
     * Gets the value of the pstlAdr property.
     *
     * @return
     *     possible object is
     *     {@link PostalAddress24 }
     *
     */
    public PostalAddress24 getPstlAdr() {
        return pstlAdr;
    }

    /**
     * Sets the value of the pstlAdr property.
     *
     * @param value
     *     allowed object is
     *     {@link PostalAddress24 }
     *
     */
    public void setPstlAdr(PostalAddress24 value) {
        this.pstlAdr = value;
    }

}
