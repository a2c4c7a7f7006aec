package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PartyIdentification135_2 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification135_2", propOrder = {
        "nm",
        "id"
})
public class PartyIdentification1352 {

    // Unlike PartyIdentification1351, Nm is optional here, and this type has no postal address.
    @XmlElement(name = "Nm")
    protected String nm;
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
