package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditorReferenceType1Choice complex type.
 *
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="CreditorReferenceType1Choice"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Cd" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType1Choice", propOrder = {
        "cd"
})
public class CreditorReferenceType1Choice {

    // The schema fragment above declares Cd as a plain string, but the field is bound to the
    // DocumentType3Code enum, so only that enum's constants can be marshalled and unmarshalled
    // here.
    @XmlElement(name = "Cd", required = true)
    @XmlSchemaType(name = "string")
    protected DocumentType3Code cd;

    /**
     * Gets the value of the cd property.
     *
     * @return
     *     possible object is
     *     {@link DocumentType3Code }
     *
     */
    public DocumentType3Code getCd() {
        // Returns null until Cd is set or read, although the element is required on output.
        return cd;
    }

    /**
     * Sets the value of the cd property.
     *
     * @param value
     *     allowed object is
     *     {@link DocumentType3Code }
     *
     */
    public void setCd(DocumentType3Code value) {
        this.cd = value;
    }

}
