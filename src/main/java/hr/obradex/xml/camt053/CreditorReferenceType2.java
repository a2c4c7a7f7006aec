/*
 * Wraps the required code-or-proprietary type choice together with an optional issuer string,
 * written as CdOrPrtry then Issr.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CreditorReferenceType2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType2", propOrder = {
    "cdOrPrtry",
    "issr"
})
public class CreditorReferenceType2 {

    // Required in the binding, yet setCdOrPrtry accepts null, so a caller building the object must
    // set it for the CdOrPrtry element to appear.
    @XmlElement(name = "CdOrPrtry", required = true)
    protected CreditorReferenceType1Choice cdOrPrtry;
    @XmlElement(name = "Issr")
    protected String issr;

    public CreditorReferenceType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public void setCdOrPrtry(CreditorReferenceType1Choice value) {
        this.cdOrPrtry = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
