package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for PaymentTypeInformation26CdtTrfTxInf complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentTypeInformation26CdtTrfTxInf", propOrder = {
        "svcLvl",
        "lclInstrm",
        "ctgyPurp"
})
public class PaymentTypeInformation26CdtTrfTxInf {

    // Every element is optional, and this type carries no InstrPrty, unlike the PmtInf variant.
    @XmlElement(name = "SvcLvl")
    protected ServiceLevel8Choice svcLvl;
    // LclInstrm is written between SvcLvl and CtgyPurp, following propOrder.
    @XmlElement(name = "LclInstrm")
    protected LocalInstrument2Choice lclInstrm;
    @XmlElement(name = "CtgyPurp")
    protected CategoryPurpose1Choice ctgyPurp;

    /**
     * Gets the value of the svcLvl property.
     *
     * @return
     *     possible object is
     *     {@link ServiceLevel8Choice }
     *
     */
    public ServiceLevel8Choice getSvcLvl() {
        // Returns null when SvcLvl is unset, and the element is then omitted from the output.
        return svcLvl;
    }

    /**
     * Sets the value of the svcLvl property.
     *
     * @param value
     *     allowed object is
     *     {@link ServiceLevel8Choice }
     *
     */
    public void setSvcLvl(ServiceLevel8Choice value) {
        this.svcLvl = value;
    }

    /**
     * Gets the value of the lclInstrm property.
     *
     * @return
     *     possible object is
     *     {@link LocalInstrument2Choice }
     *
     */
    public LocalInstrument2Choice getLclInstrm() {
        return lclInstrm;
    }

    /**
     * Sets the value of the lclInstrm property.
     *
     * @param value
     *     allowed object is
     *     {@link LocalInstrument2Choice }
     *
     */
    public void setLclInstrm(LocalInstrument2Choice value) {
        this.lclInstrm = value;
    }

    /**
     * Gets the value of the ctgyPurp property.
     *
     * @return
     *     possible object is
     *     {@link CategoryPurpose1Choice }
     *
     */
    public CategoryPurpose1Choice getCtgyPurp() {
        // Returns null when CtgyPurp is unset.
        return ctgyPurp;
    }

    /**
     * Sets the value of the ctgyPurp property.
     *
     * @param value
     *     allowed object is
     *     {@link CategoryPurpose1Choice }
     *
     */
    public void setCtgyPurp(CategoryPurpose1Choice value) {
        this.ctgyPurp = value;
    }

}
