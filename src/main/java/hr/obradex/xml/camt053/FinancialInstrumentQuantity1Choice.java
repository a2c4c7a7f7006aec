package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for FinancialInstrumentQuantity1Choice complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="FinancialInstrumentQuantity1Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="AmtsdVal" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="FaceAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="Unit" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstrumentQuantity1Choice", propOrder = {
    "amtsdVal",
    "faceAmt",
    "unit"
})
public class FinancialInstrumentQuantity1Choice {

    // Three-way choice: only one of the amounts should be non-null; nothing here enforces that.
    @XmlElement(name = "AmtsdVal")
    protected BigDecimal amtsdVal;
    // BigDecimal keeps the exact decimal scale from the XML, so 10.50 stays 10.50 and is not
    // turned into 10.5.
    @XmlElement(name = "FaceAmt")
    protected BigDecimal faceAmt;
    // With more than one set, all are written in the order AmtsdVal, FaceAmt, Unit.
    @XmlElement(name = "Unit")
    protected BigDecimal unit;

    /**
     * Gets the value of the amtsdVal property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getAmtsdVal() {
        return amtsdVal;
    }

    /**
     * Sets the value of the amtsdVal property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setAmtsdVal(BigDecimal value) {
        this.amtsdVal = value;
    }

    /**
     * Gets the value of the faceAmt property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getFaceAmt() {
        return faceAmt;
    }

    /**
     * Sets the value of the faceAmt property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setFaceAmt(BigDecimal value) {
        this.faceAmt = value;
    }

    /**
     * Gets the value of the unit property.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getUnit() {
        return unit;
    }

    /**
     * Sets the value of the unit property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setUnit(BigDecimal value) {
        this.unit = value;
    }

}
