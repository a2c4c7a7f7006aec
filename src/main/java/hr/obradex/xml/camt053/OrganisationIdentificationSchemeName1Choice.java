/*
 * Holds two optional string elements, Cd and Prtry, written in that order. JAXB fills the fields
 * directly, the accessors add no checks, and a field left null is omitted when marshalled.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for OrganisationIdentificationSchemeName1Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OrganisationIdentificationSchemeName1Choice", propOrder = {
    "cd",
    "prtry"
})
public class OrganisationIdentificationSchemeName1Choice {

    @XmlElement(name = "Cd")
    protected String cd;
    @XmlElement(name = "Prtry")
    protected String prtry;

    public String getCd() {
        return cd;
    }

    // Setting Cd does not clear Prtry, so both can be present at once.
    public void setCd(String value) {
        this.cd = value;
    }

    public String getPrtry() {
        return prtry;
    }

    public void setPrtry(String value) {
        this.prtry = value;
    }

}
