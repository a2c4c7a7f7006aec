/*
 * Gives the type of a referred document either as a proprietary string or as a DocumentType6Code
 * value. JAXB binds both through field access, writing Prtry before Cd.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferredDocumentType3Choice", propOrder = {"prtry","cd"})
public class ReferredDocumentType3Choice {

    @XmlElement(name = "Prtry")
    protected String prtry;
    @XmlElement(name = "Cd")
    @XmlSchemaType(name = "string")
    protected DocumentType6Code cd;

    public String getPrtry() {
        return prtry;
    }

    public void setPrtry(String value) {
        this.prtry = value;
    }

    public DocumentType6Code getCd() {
        return cd;
    }

    public void setCd(DocumentType6Code value) {
        this.cd = value;
    }

}
