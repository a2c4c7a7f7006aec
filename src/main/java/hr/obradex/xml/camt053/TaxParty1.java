/*
 * Binds a tax party to three optional strings: tax id, registration id and tax type. JAXB reads
 * and writes them through the fields in that order, and the accessors only get or replace each
 * value.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TaxParty1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxParty1", propOrder = {
    "taxId",
    "regnId",
    "taxTp"
})
public class TaxParty1 {

    // All three elements are optional, so each getter can return null when its element was absent.
    @XmlElement(name = "TaxId")
    protected String taxId;
    @XmlElement(name = "RegnId")
    protected String regnId;
    @XmlElement(name = "TaxTp")
    protected String taxTp;

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String value) {
        this.taxId = value;
    }

    public String getRegnId() {
        return regnId;
    }

    public void setRegnId(String value) {
        this.regnId = value;
    }

    public String getTaxTp() {
        return taxTp;
    }

    public void setTaxTp(String value) {
        this.taxTp = value;
    }

}
