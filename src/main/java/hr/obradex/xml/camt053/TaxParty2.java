/*
 * Maps a tax party to three optional strings and an optional authorisation object. JAXB fills and
 * writes the fields directly, in the order TaxId, RegnId, TaxTp, Authstn. The setters replace
 * references without copying them.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for TaxParty2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaxParty2", propOrder = {
    "taxId",
    "regnId",
    "taxTp",
    "authstn"
})
public class TaxParty2 {

    @XmlElement(name = "TaxId")
    protected String taxId;
    @XmlElement(name = "RegnId")
    protected String regnId;
    @XmlElement(name = "TaxTp")
    protected String taxTp;
    // A nested TaxAuthorisation1 with its own title and name. It is null when the Authstn element
    // is absent.
    @XmlElement(name = "Authstn")
    protected TaxAuthorisation1 authstn;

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

    public TaxAuthorisation1 getAuthstn() {
        return authstn;
    }

    public void setAuthstn(TaxAuthorisation1 value) {
        this.authstn = value;
    }

}
