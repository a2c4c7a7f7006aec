/*
 * Combines a required CdOrPrtry object with an optional SubTp object, both nested JAXB-bound types
 * written in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BalanceType13 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BalanceType13", propOrder = {
    "cdOrPrtry",
    "subTp"
})
public class BalanceType13 {

    // Required only in the binding; the setter accepts null, and a null field is simply omitted
    // when marshalled.
    @XmlElement(name = "CdOrPrtry", required = true)
    protected BalanceType10Choice cdOrPrtry;
    // Null when no SubTp element is present.
    @XmlElement(name = "SubTp")
    protected BalanceSubType1Choice subTp;

    public BalanceType10Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public void setCdOrPrtry(BalanceType10Choice value) {
        this.cdOrPrtry = value;
    }

    public BalanceSubType1Choice getSubTp() {
        return subTp;
    }

    public void setSubTp(BalanceSubType1Choice value) {
        this.subTp = value;
    }

}
