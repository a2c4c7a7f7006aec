/*
 * Collects a party's contact details, every one of them optional: naming, phone and email data,
 * role text, extra contact entries and a preferred contact method. JAXB binds the fields directly
 * and writes the twelve elements in the propOrder sequence. Single values use plain getters and
 * setters. The repeatable Othr entries live in a list that is created on first access and has no
 * setter.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for Contact4 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Contact4", propOrder = {
    "nmPrfx",
    "nm",
    "phneNb",
    "mobNb",
    "faxNb",
    "emailAdr",
    "emailPurp",
    "jobTitl",
    "rspnsblty",
    "dept",
    "othrs",
    "prefrdMtd"
})
public class Contact4 {

    // Both enum fields, this one and prefrdMtd, are written as schema strings holding the
    // constant's name.
    @XmlElement(name = "NmPrfx")
    @XmlSchemaType(name = "string")
    protected NamePrefix2Code nmPrfx;
    @XmlElement(name = "Nm")
    protected String nm;
    // Phone, mobile and fax numbers are kept as free text; this class checks no number format.
    @XmlElement(name = "PhneNb")
    protected String phneNb;
    @XmlElement(name = "MobNb")
    protected String mobNb;
    @XmlElement(name = "FaxNb")
    protected String faxNb;
    // The email address and its purpose are separate optional strings, so either may be set
    // without the other.
    @XmlElement(name = "EmailAdr")
    protected String emailAdr;
    @XmlElement(name = "EmailPurp")
    protected String emailPurp;
    @XmlElement(name = "JobTitl")
    protected String jobTitl;
    @XmlElement(name = "Rspnsblty")
    protected String rspnsblty;
    @XmlElement(name = "Dept")
    protected String dept;
    @XmlElement(name = "Othr")
    protected List<OtherContact1> othrs;
    @XmlElement(name = "PrefrdMtd")
    @XmlSchemaType(name = "string")
    protected PreferredContactMethod1Code prefrdMtd;

    public NamePrefix2Code getNmPrfx() {
        return nmPrfx;
    }

    public void setNmPrfx(NamePrefix2Code value) {
        this.nmPrfx = value;
    }

    public String getNm() {
        return nm;
    }

    public void setNm(String value) {
        this.nm = value;
    }

    public String getPhneNb() {
        return phneNb;
    }

    public void setPhneNb(String value) {
        this.phneNb = value;
    }

    public String getMobNb() {
        return mobNb;
    }

    public void setMobNb(String value) {
        this.mobNb = value;
    }

    public String getFaxNb() {
        return faxNb;
    }

    public void setFaxNb(String value) {
        this.faxNb = value;
    }

    public String getEmailAdr() {
        return emailAdr;
    }

    public void setEmailAdr(String value) {
        this.emailAdr = value;
    }

    public String getEmailPurp() {
        return emailPurp;
    }

    public void setEmailPurp(String value) {
        this.emailPurp = value;
    }

    public String getJobTitl() {
        return jobTitl;
    }

    public void setJobTitl(String value) {
        this.jobTitl = value;
    }

    public String getRspnsblty() {
        return rspnsblty;
    }

    public void setRspnsblty(String value) {
        this.rspnsblty = value;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String value) {
        this.dept = value;
    }

    // Creates an empty ArrayList on the first call and returns that same list afterwards, so this
    // never returns null. Callers add entries through the returned list, for example
    // getOthrs().add(other), since no setter exists.
    public List<OtherContact1> getOthrs() {
        if (othrs == null) {
            othrs = new ArrayList<OtherContact1>();
        }
        return this.othrs;
    }

    public PreferredContactMethod1Code getPrefrdMtd() {
        return prefrdMtd;
    }

    public void setPrefrdMtd(PreferredContactMethod1Code value) {
        this.prefrdMtd = value;
    }

}
