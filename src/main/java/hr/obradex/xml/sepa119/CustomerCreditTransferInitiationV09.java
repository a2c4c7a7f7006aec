package hr.obradex.xml.sepa119;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CustomerCreditTransferInitiationV09 complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CustomerCreditTransferInitiationV09", propOrder = {
        "grpHdr",
        "pmtInves"
})
public class CustomerCreditTransferInitiationV09 {

    // GrpHdr is required, so a null header produces a document that fails schema validation.
    @XmlElement(name = "GrpHdr", required = true)
    protected GroupHeader85 grpHdr;
    // The XML element is PmtInf, while the Java property is pmtInves; propOrder uses the Java
    // name, so renaming the field means updating propOrder as well.
    @XmlElement(name = "PmtInf", required = true)
    protected List<PaymentInstruction30> pmtInves;

    /**
     * Gets the value of the grpHdr property.
     *
     * @return
     *     possible object is
     *     {@link GroupHeader85 }
     *
     */
    public GroupHeader85 getGrpHdr() {
        return grpHdr;
    }

    /**
     * Sets the value of the grpHdr property.
     *
     * @param value
     *     allowed object is
     *     {@link GroupHeader85 }
     *
     */
    public void setGrpHdr(GroupHeader85 value) {
        this.grpHdr = value;
    }

    /**
     * Gets the value of the pmtInves property.
     *
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the pmtInves property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPmtInves().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link PaymentInstruction30 }
     *
     *
     */
    public List<PaymentInstruction30> getPmtInves() {
        // The list is created lazily, so this getter never returns null, and callers add to the
        // returned list because there is no setter.
        if (pmtInves == null) {
            pmtInves = new ArrayList<>();
        }
        // This is the live list: changes made through it are marshalled, and a list left empty
        // emits no PmtInf even though one is required.
        return this.pmtInves;
    }

}
