package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PartyIdentification135_1 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification135_1", propOrder = {
        "nm",
        "pstlAdr",
        "id"
})
public class PartyIdentification1351 {

    // Nm is required, so leaving it null yields output that fails schema validation; PstlAdr and
    // Id are optional.
    @XmlElement(name = "Nm", required = true)
    protected String nm;
    @XmlElement(name = "PstlAdr")
    protected PostalAddress24 pstlAdr;
    // Id is written last, after Nm and PstlAdr, as propOrder dictates.
    @XmlElement(name = "Id")
    protected Party38Choice id;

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

    /**
     * Gets the value of the id property.
     *
     * @return
     *     possible object is
     *     {@link Party38Choice }
     *
     */
    public Party38Choice getId() {
        // Returns null when no Id was set.
        return id;
    }

    /**
     * Sets the value of the id property.
     *
     * @param value
     *     allowed object is
     *     {@link Party38Choice }
     *
     */
    public void setId(Party38Choice value) {
        this.id = value;
    }

}
