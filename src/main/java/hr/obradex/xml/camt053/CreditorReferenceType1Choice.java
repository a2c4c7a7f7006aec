/*
 * Gives a reference type either as a DocumentType3Code or as a proprietary string, written as Cd
 * then Prtry. The class stores both and leaves it to callers which one is filled.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CreditorReferenceType1Choice complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditorReferenceType1Choice", propOrder = {
    "cd",
    "prtry"
})
public class CreditorReferenceType1Choice {

    // Written as a schema string, so the XML text is the constant's name, such as SCOR.
    @XmlElement(name = "Cd")
    @XmlSchemaType(name = "string")
    protected DocumentType3Code cd;
    @XmlElement(name = "Prtry")
    protected String prtry;

    public DocumentType3Code getCd() {
        return cd;
    }

    public void setCd(DocumentType3Code value) {
        this.cd = value;
    }

    public String getPrtry() {
        return prtry;
    }

    public void setPrtry(String value) {
        this.prtry = value;
    }

}
