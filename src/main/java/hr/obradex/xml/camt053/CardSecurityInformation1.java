/*
 * Pairs a required CSCMgmt code with an optional CSCVal text, bound to XML by JAXB in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for CardSecurityInformation1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CardSecurityInformation1", propOrder = {
    "cscMgmt",
    "cscVal"
})
public class CardSecurityInformation1 {

    // Enum typed as xs:string, so the code is written by its constant name.
    @XmlElement(name = "CSCMgmt", required = true)
    @XmlSchemaType(name = "string")
    protected CSCManagement1Code cscMgmt;
    // Stored and returned as given, with no length or format check.
    @XmlElement(name = "CSCVal")
    protected String cscVal;

    public CSCManagement1Code getCSCMgmt() {
        return cscMgmt;
    }

    public void setCSCMgmt(CSCManagement1Code value) {
        this.cscMgmt = value;
    }

    public String getCSCVal() {
        return cscVal;
    }

    public void setCSCVal(String value) {
        this.cscVal = value;
    }

}
