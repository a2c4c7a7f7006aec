/*
 * JAXB pair of a required document type choice and an optional issuer string, marshalled as
 * CdOrPrtry then Issr. The setters accept null for either field, and this class checks neither
 * value.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ReferredDocumentType4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferredDocumentType4", propOrder = {
    "cdOrPrtry",
    "issr"
})
public class ReferredDocumentType4 {

    @XmlElement(name = "CdOrPrtry", required = true)
    protected ReferredDocumentType3Choice cdOrPrtry;
    // Optional. A null issuer leaves the Issr element out of the output.
    @XmlElement(name = "Issr")
    protected String issr;

    public ReferredDocumentType3Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public void setCdOrPrtry(ReferredDocumentType3Choice value) {
        this.cdOrPrtry = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
