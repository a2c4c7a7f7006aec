package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Scheme Name: Specifies the scheme under which the (proprietary)
 * identification is provided.
 *
 *
 * <p>
 * Java class for IdentificationSource3Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="IdentificationSource3Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="Prtry" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Cd" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentificationSource3Choice", propOrder = { "prtry", "cd" })
public class IdentificationSource3Choice {

    // The schema allows only one of Prtry and Cd. Nothing here enforces that, so if both are set,
    // both are written, Prtry first, and the output breaks the choice.
    @XmlElement(name = "Prtry")
    protected String prtry;
    // With field access, JAXB maps this field directly under the name Cd. Renaming the field does
    // not change the XML, but it must still match its entry in propOrder.
    @XmlElement(name = "Cd")
    protected String cd;

    /**
     * Gets the value of the prtry property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getPrtry() {
        return prtry;
    }

    /**
     * Sets the value of the prtry property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setPrtry(String value) {
        this.prtry = value;
    }

    /**
     * Gets the value of the cd property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getCd() {
        return cd;
    }

    /**
     * Sets the value of the cd property.
     * 
     * @param value
     *            allowed object is {@link String }
     * 
     */
    public void setCd(String value) {
        this.cd = value;
    }

}
