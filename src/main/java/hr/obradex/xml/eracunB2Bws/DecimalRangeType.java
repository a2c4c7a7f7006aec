package hr.obradex.xml.eracunB2Bws;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Both bounds are required; nothing checks their order or scale.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DecimalRangeType", propOrder = {
    "from",
    "to"
})
public class DecimalRangeType {

    // BigDecimal keeps exact decimal amounts, which double would round.
    @XmlElement(name = "From", required = true)
    protected BigDecimal from;
    @XmlElement(name = "To", required = true)
    protected BigDecimal to;

    /**
     * Gets the value of the from property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFrom() {
        return from;
    }

    /**
     * Sets the value of the from property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFrom(BigDecimal value) {
        this.from = value;
    }

    /**
     * Gets the value of the to property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getTo() {
        return to;
    }

    /**
     * Sets the value of the to property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setTo(BigDecimal value) {
        this.to = value;
    }

}
