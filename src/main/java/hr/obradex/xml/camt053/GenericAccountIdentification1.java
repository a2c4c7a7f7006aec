/*
 * Gives an account identifier as a required Id string, an optional AccountSchemeName1Choice and an
 * optional Issr string, written in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for GenericAccountIdentification1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericAccountIdentification1", propOrder = {
    "id",
    "schmeNm",
    "issr"
})
public class GenericAccountIdentification1 {

    // Marked required, but setId accepts null and no check is made here.
    @XmlElement(name = "Id", required = true)
    protected String id;
    // Nests a choice type, unlike GenericIdentification1, whose SchmeNm is a plain string.
    @XmlElement(name = "SchmeNm")
    protected AccountSchemeName1Choice schmeNm;
    @XmlElement(name = "Issr")
    protected String issr;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public AccountSchemeName1Choice getSchmeNm() {
        return schmeNm;
    }

    public void setSchmeNm(AccountSchemeName1Choice value) {
        this.schmeNm = value;
    }

    public String getIssr() {
        return issr;
    }

    public void setIssr(String value) {
        this.issr = value;
    }

}
