/*
 * Holds a required Id string, two optional enum fields Tp and Issr, and an optional ShrtNm string,
 * written in that order. Both enums are declared as plain string text in the schema.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for GenericIdentification32 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GenericIdentification32", propOrder = {
    "id",
    "tp",
    "issr",
    "shrtNm"
})
public class GenericIdentification32 {

    @XmlElement(name = "Id", required = true)
    protected String id;
    // Stored as PartyType3Code. Its XML text is the constant as the enum defines it.
    @XmlElement(name = "Tp")
    @XmlSchemaType(name = "string")
    protected PartyType3Code tp;
    // Issr is an enum here (PartyType4Code), while the other generic identifiers use a String.
    // Code copying issuers between these types cannot assign directly.
    @XmlElement(name = "Issr")
    @XmlSchemaType(name = "string")
    protected PartyType4Code issr;
    // Optional free text with no length check in this class.
    @XmlElement(name = "ShrtNm")
    protected String shrtNm;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public PartyType3Code getTp() {
        return tp;
    }

    public void setTp(PartyType3Code value) {
        this.tp = value;
    }

    public PartyType4Code getIssr() {
        return issr;
    }

    public void setIssr(PartyType4Code value) {
        this.issr = value;
    }

    public String getShrtNm() {
        return shrtNm;
    }

    public void setShrtNm(String value) {
        this.shrtNm = value;
    }

}
