/*
 * Binds sixteen optional XML elements in a fixed order: a nested AddressType3Choice for AdrTp,
 * fourteen single strings from Dept through Ctry, and a repeated AdrLine text element. JAXB
 * accesses every field directly, no accessor checks or trims its value, and any null field is left
 * out when marshalled. NameAndAddress16 and PartyIdentification135 both hold one of these.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for PostalAddress24 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PostalAddress24", propOrder = {
    "adrTp",
    "dept",
    "subDept",
    "strtNm",
    "bldgNb",
    "bldgNm",
    "flr",
    "pstBx",
    "room",
    "pstCd",
    "twnNm",
    "twnLctnNm",
    "dstrctNm",
    "ctrySubDvsn",
    "ctry",
    "adrLines"
})
public class PostalAddress24 {

    // This is a nested object rather than text, and a null value drops the AdrTp element.
    @XmlElement(name = "AdrTp")
    protected AddressType3Choice adrTp;
    // Dept through Ctry are independent strings, and nothing ties them to AdrLines, so the
    // structured fields and the free address lines can both be filled at once.
    @XmlElement(name = "Dept")
    protected String dept;
    @XmlElement(name = "SubDept")
    protected String subDept;
    @XmlElement(name = "StrtNm")
    protected String strtNm;
    @XmlElement(name = "BldgNb")
    protected String bldgNb;
    @XmlElement(name = "BldgNm")
    protected String bldgNm;
    @XmlElement(name = "Flr")
    protected String flr;
    @XmlElement(name = "PstBx")
    protected String pstBx;
    @XmlElement(name = "Room")
    protected String room;
    // This is kept as text, so leading zeros in a PstCd value survive a round trip.
    @XmlElement(name = "PstCd")
    protected String pstCd;
    @XmlElement(name = "TwnNm")
    protected String twnNm;
    @XmlElement(name = "TwnLctnNm")
    protected String twnLctnNm;
    @XmlElement(name = "DstrctNm")
    protected String dstrctNm;
    @XmlElement(name = "CtrySubDvsn")
    protected String ctrySubDvsn;
    @XmlElement(name = "Ctry")
    protected String ctry;
    // This is the only repeated element here: each string in the list becomes one AdrLine element,
    // in list order.
    @XmlElement(name = "AdrLine")
    protected List<String> adrLines;

    public AddressType3Choice getAdrTp() {
        return adrTp;
    }

    public void setAdrTp(AddressType3Choice value) {
        this.adrTp = value;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String value) {
        this.dept = value;
    }

    public String getSubDept() {
        return subDept;
    }

    public void setSubDept(String value) {
        this.subDept = value;
    }

    public String getStrtNm() {
        return strtNm;
    }

    public void setStrtNm(String value) {
        this.strtNm = value;
    }

    public String getBldgNb() {
        return bldgNb;
    }

    public void setBldgNb(String value) {
        this.bldgNb = value;
    }

    public String getBldgNm() {
        return bldgNm;
    }

    public void setBldgNm(String value) {
        this.bldgNm = value;
    }

    public String getFlr() {
        return flr;
    }

    public void setFlr(String value) {
        this.flr = value;
    }

    public String getPstBx() {
        return pstBx;
    }

    public void setPstBx(String value) {
        this.pstBx = value;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String value) {
        this.room = value;
    }

    public String getPstCd() {
        return pstCd;
    }

    public void setPstCd(String value) {
        this.pstCd = value;
    }

    public String getTwnNm() {
        return twnNm;
    }

    public void setTwnNm(String value) {
        this.twnNm = value;
    }

    public String getTwnLctnNm() {
        return twnLctnNm;
    }

    public void setTwnLctnNm(String value) {
        this.twnLctnNm = value;
    }

    public String getDstrctNm() {
        return dstrctNm;
    }

    public void setDstrctNm(String value) {
        this.dstrctNm = value;
    }

    public String getCtrySubDvsn() {
        return ctrySubDvsn;
    }

    public void setCtrySubDvsn(String value) {
        this.ctrySubDvsn = value;
    }

    public String getCtry() {
        return ctry;
    }

    // The value is stored as given, with no length or format check.
    public void setCtry(String value) {
        this.ctry = value;
    }

    // An empty ArrayList is created on the first call, and that same live list is returned
    // afterwards, never null and never copied. Add lines to it directly, since there is no setter.
    // With two lines added, two AdrLine elements are written after Ctry.
    public List<String> getAdrLines() {
        if (adrLines == null) {
            adrLines = new ArrayList<String>();
        }
        return this.adrLines;
    }

}
