package hr.obradex.xml.camt053;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * Definition of the price amount as a range.
 * 
 * 
 * <p>
 * Java class for ImpliedCurrencyAmountRange1Choice complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ImpliedCurrencyAmountRange1Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice>
 *         &lt;element name="NEQAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="EQAmt" type="{http://www.w3.org/2001/XMLSchema}decimal"/>
 *         &lt;element name="FrToAmt" type="FromToAmountRange1"/>
 *         &lt;element name="ToAmt" type="AmountRangeBoundary1"/>
 *         &lt;element name="FrAmt" type="AmountRangeBoundary1"/>
 *       &lt;/choice>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ImpliedCurrencyAmountRange1Choice", propOrder = { "neqAmt", "eqAmt", "frToAmt", "toAmt", "frAmt" })
public class ImpliedCurrencyAmountRange1Choice {

    // The schema allows exactly one of these five elements, but the class keeps them as
    // independent fields. Setting one does not clear the others, so the caller must leave the
    // unused ones null.
    @XmlElement(name = "NEQAmt")
    protected BigDecimal neqAmt;
    // Amounts are BigDecimal so that scale is kept as written. For example, 10.50 stays 10.50 and
    // is not rounded through a binary double.
    @XmlElement(name = "EQAmt")
    protected BigDecimal eqAmt;
    // The ranges share a type: ToAmt and FrAmt both hold an AmountRangeBoundary1, while FrToAmt
    // holds a FromToAmountRange1 with both ends. Which field is set, not the type, tells a lower
    // bound from an upper one.
    @XmlElement(name = "FrToAmt")
    protected FromToAmountRange1 frToAmt;
    @XmlElement(name = "ToAmt")
    protected AmountRangeBoundary1 toAmt;
    // The element order on output follows propOrder, not the order of the fields. Reordering the
    // list in the XmlType annotation changes the XML written.
    @XmlElement(name = "FrAmt")
    protected AmountRangeBoundary1 frAmt;

    /**
     * Gets the value of the neqAmt property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getNEQAmt() {
        return neqAmt;
    }

    /**
     * Sets the value of the neqAmt property.
     * 
     * @param value
     *            allowed object is {@link BigDecimal }
     * 
     */
    public void setNEQAmt(BigDecimal value) {
        this.neqAmt = value;
    }

    /**
     * Gets the value of the eqAmt property.
     * 
     * @return possible object is {@link BigDecimal }
     * 
     */
    public BigDecimal getEQAmt() {
        return eqAmt;
    }

    /**
     * Sets the value of the eqAmt property.
     * 
     * @param value
     *            allowed object is {@link BigDecimal }
     * 
     */
    public void setEQAmt(BigDecimal value) {
        this.eqAmt = value;
    }

    /**
     * Gets the value of the frToAmt property.
     * 
     * @return possible object is {@link FromToAmountRange1 }
     * 
     */
    public FromToAmountRange1 getFrToAmt() {
        return frToAmt;
    }

    /**
     * Sets the value of the frToAmt property.
     * 
     * @param value
     *            allowed object is {@link FromToAmountRange1 }
     * 
     */
    public void setFrToAmt(FromToAmountRange1 value) {
        this.frToAmt = value;
    }

    /**
     * Gets the value of the toAmt property.
     * 
     * @return possible object is {@link AmountRangeBoundary1 }
     * 
     */
    public AmountRangeBoundary1 getToAmt() {
        return toAmt;
    }

    /**
     * Sets the value of the toAmt property.
     * 
     * @param value
     *            allowed object is {@link AmountRangeBoundary1 }
     * 
     */
    public void setToAmt(AmountRangeBoundary1 value) {
        this.toAmt = value;
    }

    /**
     * Gets the value of the frAmt property.
     * 
     * @return possible object is {@link AmountRangeBoundary1 }
     * 
     */
    public AmountRangeBoundary1 getFrAmt() {
        return frAmt;
    }

    /**
     * Sets the value of the frAmt property.
     * 
     * @param value
     *            allowed object is {@link AmountRangeBoundary1 }
     * 
     */
    public void setFrAmt(AmountRangeBoundary1 value) {
        this.frAmt = value;
    }

}
