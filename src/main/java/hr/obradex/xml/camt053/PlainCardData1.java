/*
 * Binds seven XML elements in order: required PAN text, optional CardSeqNb, an optional and a
 * required year-month value, optional SvcCd, a repeated TrckData list and an optional CardSctyCd
 * object. JAXB works on the fields directly. The list has no setter and is reached through
 * getTrckDatas.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;


/**
 * <p>Java class for PlainCardData1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlainCardData1", propOrder = {
    "pan",
    "cardSeqNb",
    "fctvDt",
    "xpryDt",
    "svcCd",
    "trckDatas",
    "cardSctyCd"
})
public class PlainCardData1 {

    @XmlElement(name = "PAN", required = true)
    protected String pan;
    @XmlElement(name = "CardSeqNb")
    protected String cardSeqNb;
    // The schema type is gYearMonth, so only the year and month of the XMLGregorianCalendar belong
    // here, and XpryDt below uses the same form.
    @XmlElement(name = "FctvDt")
    @XmlSchemaType(name = "gYearMonth")
    protected XMLGregorianCalendar fctvDt;
    @XmlElement(name = "XpryDt", required = true)
    @XmlSchemaType(name = "gYearMonth")
    protected XMLGregorianCalendar xpryDt;
    @XmlElement(name = "SvcCd")
    protected String svcCd;
    // This single field backs every repeated TrckData element, and it stays null until first
    // requested or filled by JAXB.
    @XmlElement(name = "TrckData")
    protected List<TrackData1> trckDatas;
    @XmlElement(name = "CardSctyCd")
    protected CardSecurityInformation1 cardSctyCd;

    public String getPAN() {
        return pan;
    }

    public void setPAN(String value) {
        this.pan = value;
    }

    public String getCardSeqNb() {
        return cardSeqNb;
    }

    public void setCardSeqNb(String value) {
        this.cardSeqNb = value;
    }

    public XMLGregorianCalendar getFctvDt() {
        return fctvDt;
    }

    public void setFctvDt(XMLGregorianCalendar value) {
        this.fctvDt = value;
    }

    public XMLGregorianCalendar getXpryDt() {
        return xpryDt;
    }

    public void setXpryDt(XMLGregorianCalendar value) {
        this.xpryDt = value;
    }

    public String getSvcCd() {
        return svcCd;
    }

    public void setSvcCd(String value) {
        this.svcCd = value;
    }

    // The list is created on the first call, and every later call returns that same live list,
    // never a copy and never null. Callers add or remove TrackData1 items on it directly, and an
    // empty list writes no TrckData elements.
    public List<TrackData1> getTrckDatas() {
        if (trckDatas == null) {
            trckDatas = new ArrayList<TrackData1>();
        }
        return this.trckDatas;
    }

    public CardSecurityInformation1 getCardSctyCd() {
        return cardSctyCd;
    }

    public void setCardSctyCd(CardSecurityInformation1 value) {
        this.cardSctyCd = value;
    }

}
