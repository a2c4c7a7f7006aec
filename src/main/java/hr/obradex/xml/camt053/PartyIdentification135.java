/*
 * Groups up to five optional XML elements in the order Nm, PstlAdr, Id, CtryOfRes, CtctDtls,
 * mixing plain strings with nested PostalAddress24, Party38Choice and Contact4 objects. JAXB reads
 * and writes the fields directly, so the accessors carry no checks, and a null field drops its
 * element from the output.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for PartyIdentification135 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PartyIdentification135", propOrder = {
    "nm",
    "pstlAdr",
    "id",
    "ctryOfRes",
    "ctctDtls"
})
public class PartyIdentification135 {

    @XmlElement(name = "Nm")
    protected String nm;
    // NameAndAddress16 uses the same PostalAddress24 type for its Adr element.
    @XmlElement(name = "PstlAdr")
    protected PostalAddress24 pstlAdr;
    @XmlElement(name = "Id")
    protected Party38Choice id;
    // This is a plain string, and this class applies no format check to it.
    @XmlElement(name = "CtryOfRes")
    protected String ctryOfRes;
    @XmlElement(name = "CtctDtls")
    protected Contact4 ctctDtls;

    public String getNm() {
        return nm;
    }

    public void setNm(String value) {
        this.nm = value;
    }

    public PostalAddress24 getPstlAdr() {
        return pstlAdr;
    }

    public void setPstlAdr(PostalAddress24 value) {
        this.pstlAdr = value;
    }

    public Party38Choice getId() {
        return id;
    }

    public void setId(Party38Choice value) {
        this.id = value;
    }

    public String getCtryOfRes() {
        return ctryOfRes;
    }

    public void setCtryOfRes(String value) {
        this.ctryOfRes = value;
    }

    public Contact4 getCtctDtls() {
        return ctctDtls;
    }

    public void setCtctDtls(Contact4 value) {
        this.ctctDtls = value;
    }

}
