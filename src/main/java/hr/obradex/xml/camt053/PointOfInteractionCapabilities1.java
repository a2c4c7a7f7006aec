/*
 * Binds three repeated elements, one single enum code and one string: two lists of enum codes, a
 * list of DisplayCapabilities1 objects, OnLineCpblties as an OnLineCapability1Code and
 * PrtLineWidth as text. The three lists have no setters. Each list getter creates its list on
 * first use and returns it live.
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
 * <p>Java class for PointOfInteractionCapabilities1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointOfInteractionCapabilities1", propOrder = {
    "cardRdngCpblties",
    "crdhldrVrfctnCpblties",
    "onLineCpblties",
    "dispCpblties",
    "prtLineWidth"
})
public class PointOfInteractionCapabilities1 {

    // This is a list of enums with the string schema type, so each constant becomes its own
    // CardRdngCpblties element holding the constant name, in list order.
    @XmlElement(name = "CardRdngCpblties")
    @XmlSchemaType(name = "string")
    protected List<CardDataReading1Code> cardRdngCpblties;
    @XmlElement(name = "CrdhldrVrfctnCpblties")
    @XmlSchemaType(name = "string")
    protected List<CardholderVerificationCapability1Code> crdhldrVrfctnCpblties;
    @XmlElement(name = "OnLineCpblties")
    @XmlSchemaType(name = "string")
    protected OnLineCapability1Code onLineCpblties;
    @XmlElement(name = "DispCpblties")
    protected List<DisplayCapabilities1> dispCpblties;
    // This is kept as a string, so nothing here checks that it is numeric.
    @XmlElement(name = "PrtLineWidth")
    protected String prtLineWidth;

    // This never returns null, and the same ArrayList comes back on every call, so changes made to
    // it are what gets marshalled.
    public List<CardDataReading1Code> getCardRdngCpblties() {
        if (cardRdngCpblties == null) {
            cardRdngCpblties = new ArrayList<CardDataReading1Code>();
        }
        return this.cardRdngCpblties;
    }

    public List<CardholderVerificationCapability1Code> getCrdhldrVrfctnCpblties() {
        if (crdhldrVrfctnCpblties == null) {
            crdhldrVrfctnCpblties = new ArrayList<CardholderVerificationCapability1Code>();
        }
        return this.crdhldrVrfctnCpblties;
    }

    public OnLineCapability1Code getOnLineCpblties() {
        return onLineCpblties;
    }

    public void setOnLineCpblties(OnLineCapability1Code value) {
        this.onLineCpblties = value;
    }

    public List<DisplayCapabilities1> getDispCpblties() {
        if (dispCpblties == null) {
            dispCpblties = new ArrayList<DisplayCapabilities1>();
        }
        return this.dispCpblties;
    }

    public String getPrtLineWidth() {
        return prtLineWidth;
    }

    public void setPrtLineWidth(String value) {
        this.prtLineWidth = value;
    }

}
