/*
 * Wraps the required code-or-proprietary line type choice with an optional issuer string, written
 * as CdOrPrtry then Issr. It has the same two-part shape as CreditorReferenceType2.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for DocumentLineType1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentLineType1", propOrder = {
    "cdOrPrtry",
    "issr"
})
public class DocumentLineType1 {

    // Marked required, yet setCdOrPrtry stores null without complaint.
    @XmlElement(name = "CdOrPrtry", required = true)
    protected DocumentLineType1Choice cdOrPrtry;
    @XmlElement(name = "Issr")
    protected String issr;

    public DocumentLineType1Choice getCdOrPrtry() {
        return cdOrPrtry;
    }

    public void setCdOrPrtry(DocumentLineType1Choice value) {
        this.cdOrPrtry = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
