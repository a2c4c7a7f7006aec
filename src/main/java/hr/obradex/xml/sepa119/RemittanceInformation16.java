package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceInformation16", propOrder = {
    "strd",
    "ustrd"
})
public class RemittanceInformation16 {

    // Strd is written before Ustrd, following propOrder. Either one, both or neither may be set,
    // since nothing in this class enforces a choice.
    @XmlElement(name = "Strd")
    protected StructuredRemittanceInformation16 strd;
    // A single string field, so one Ustrd element at most is bound here; null leaves it out.
    @XmlElement(name = "Ustrd")
    protected String ustrd;

    /**
     * Obtains the value of the strd property.
     * 
     * @return
     *     possible object is
     *     {@link StructuredRemittanceInformation16 }
     *     
     */
    public StructuredRemittanceInformation16 getStrd() {
        return strd;
    }

    /**
     * Sets the value of the strd property.
     * 
     * @param value
     *     allowed object is
     *     {@link StructuredRemittanceInformation16 }
     *     
     */
    public void setStrd(StructuredRemittanceInformation16 value) {
        this.strd = value;
    }

    /**
     * Obtains the value of the ustrd property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getUstrd() {
        return ustrd;
    }

    /**
     * Sets the value of the ustrd property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setUstrd(String value) {
        this.ustrd = value;
    }

}
