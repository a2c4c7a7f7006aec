/*
 * Holds four optional values, Id, LEI, Nm and a PstlAdr object, bound to XML by JAXB in that
 * order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for BranchData3 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BranchData3", propOrder = {
    "id",
    "lei",
    "nm",
    "pstlAdr"
})
public class BranchData3 {

    @XmlElement(name = "Id")
    protected String id;
    // The field is lower-case but the element is LEI; the accessors are getLEI and setLEI,
    // matching the element name rather than the field.
    @XmlElement(name = "LEI")
    protected String lei;
    @XmlElement(name = "Nm")
    protected String nm;
    // Nested address object; the other three fields are plain strings with no format checks.
    @XmlElement(name = "PstlAdr")
    protected PostalAddress24 pstlAdr;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getLEI() {
        return lei;
    }

    public void setLEI(String value) {
        this.lei = value;
    }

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

}
