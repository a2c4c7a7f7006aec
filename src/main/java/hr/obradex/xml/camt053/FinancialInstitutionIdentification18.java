/*
 * Identifies one institution through several optional, independent parts. These are two identifier
 * strings, a clearing member id, a name, a postal address and a GenericFinancialIdentification1,
 * all bound by field in the propOrder sequence. None is required, so any combination, including
 * none, can be marshalled.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for FinancialInstitutionIdentification18 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FinancialInstitutionIdentification18", propOrder = {
    "bicfi",
    "clrSysMmbId",
    "lei",
    "nm",
    "pstlAdr",
    "othr"
})
public class FinancialInstitutionIdentification18 {

    // The field is lower-case bicfi, but the element name comes from the annotation, so the XML
    // keeps BICFI.
    @XmlElement(name = "BICFI")
    protected String bicfi;
    @XmlElement(name = "ClrSysMmbId")
    protected ClearingSystemMemberIdentification2 clrSysMmbId;
    @XmlElement(name = "LEI")
    protected String lei;
    @XmlElement(name = "Nm")
    protected String nm;
    @XmlElement(name = "PstlAdr")
    protected PostalAddress24 pstlAdr;
    // Nests a GenericFinancialIdentification1, whose own Id is marked required.
    @XmlElement(name = "Othr")
    protected GenericFinancialIdentification1 othr;

    // The accessor is getBICFI while the field is bicfi. JAXB reads the field directly, so
    // renaming this method would not change the XML.
    public String getBICFI() {
        return bicfi;
    }

    public void setBICFI(String value) {
        this.bicfi = value;
    }

    public ClearingSystemMemberIdentification2 getClrSysMmbId() {
        return clrSysMmbId;
    }

    public void setClrSysMmbId(ClearingSystemMemberIdentification2 value) {
        this.clrSysMmbId = value;
    }

    // Returns the raw LEI text. No format or length check is made here or in the setter.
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

    public GenericFinancialIdentification1 getOthr() {
        return othr;
    }

    public void setOthr(GenericFinancialIdentification1 value) {
        this.othr = value;
    }

}
