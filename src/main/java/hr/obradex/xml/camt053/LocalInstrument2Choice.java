package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * User community specific instrument.
 * 
 * 
 * <p>
 * Java class for LocalInstrument2Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="LocalInstrument2Choice">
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
@XmlType(name = "LocalInstrument2Choice", propOrder = { "prtry", "cd" })
public class LocalInstrument2Choice {

    // The schema allows only one of Prtry and Cd, but the setters do not clear each other. Callers
    // must leave one of them null to produce valid XML.
    @XmlElement(name = "Prtry")
    protected String prtry;
    // A null value means the element is left out. If both fields are null, the choice is written
    // with no child element, which the schema does not allow.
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
