/*
 * Binds, in order, one required POICmpntTp enum code, four optional strings (ManfctrId, Mdl,
 * VrsnNb, SrlNb) and a repeated ApprvlNb string element. JAXB reads and writes the fields
 * directly.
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
 * <p>Java class for PointOfInteractionComponent1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointOfInteractionComponent1", propOrder = {
    "poiCmpntTp",
    "manfctrId",
    "mdl",
    "vrsnNb",
    "srlNb",
    "apprvlNbs"
})
public class PointOfInteractionComponent1 {

    // This is written as the constant name of a POIComponentType1Code. The schema requires it, but
    // it stays null until set.
    @XmlElement(name = "POICmpntTp", required = true)
    @XmlSchemaType(name = "string")
    protected POIComponentType1Code poiCmpntTp;
    @XmlElement(name = "ManfctrId")
    protected String manfctrId;
    @XmlElement(name = "Mdl")
    protected String mdl;
    @XmlElement(name = "VrsnNb")
    protected String vrsnNb;
    @XmlElement(name = "SrlNb")
    protected String srlNb;
    // Each string in the list is marshalled as a separate ApprvlNb element, and an empty list
    // writes none.
    @XmlElement(name = "ApprvlNb")
    protected List<String> apprvlNbs;

    public POIComponentType1Code getPOICmpntTp() {
        return poiCmpntTp;
    }

    public void setPOICmpntTp(POIComponentType1Code value) {
        this.poiCmpntTp = value;
    }

    public String getManfctrId() {
        return manfctrId;
    }

    public void setManfctrId(String value) {
        this.manfctrId = value;
    }

    public String getMdl() {
        return mdl;
    }

    public void setMdl(String value) {
        this.mdl = value;
    }

    public String getVrsnNb() {
        return vrsnNb;
    }

    public void setVrsnNb(String value) {
        this.vrsnNb = value;
    }

    public String getSrlNb() {
        return srlNb;
    }

    public void setSrlNb(String value) {
        this.srlNb = value;
    }

    // The list is created lazily and the live instance is returned, never null. There is no
    // setter, so callers fill it by adding to the returned list.
    public List<String> getApprvlNbs() {
        if (apprvlNbs == null) {
            apprvlNbs = new ArrayList<String>();
        }
        return this.apprvlNbs;
    }

}
