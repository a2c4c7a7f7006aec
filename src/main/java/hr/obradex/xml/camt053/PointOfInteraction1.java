/*
 * Binds, in order, a required Id object, optional SysNm and GrpId strings, an optional
 * PointOfInteractionCapabilities1 and a repeated Cmpnt element. JAXB fills the fields directly.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for PointOfInteraction1 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PointOfInteraction1", propOrder = {
    "id",
    "sysNm",
    "grpId",
    "cpblties",
    "cmpnts"
})
public class PointOfInteraction1 {

    @XmlElement(name = "Id", required = true)
    protected GenericIdentification32 id;
    @XmlElement(name = "SysNm")
    protected String sysNm;
    @XmlElement(name = "GrpId")
    protected String grpId;
    @XmlElement(name = "Cpblties")
    protected PointOfInteractionCapabilities1 cpblties;
    // The field name is plural but the element name is singular, because each list entry is
    // written as its own Cmpnt element.
    @XmlElement(name = "Cmpnt")
    protected List<PointOfInteractionComponent1> cmpnts;

    public GenericIdentification32 getId() {
        return id;
    }

    public void setId(GenericIdentification32 value) {
        this.id = value;
    }

    public String getSysNm() {
        return sysNm;
    }

    public void setSysNm(String value) {
        this.sysNm = value;
    }

    public String getGrpId() {
        return grpId;
    }

    public void setGrpId(String value) {
        this.grpId = value;
    }

    public PointOfInteractionCapabilities1 getCpblties() {
        return cpblties;
    }

    public void setCpblties(PointOfInteractionCapabilities1 value) {
        this.cpblties = value;
    }

    // The list is created on the first call, and the same live list is returned after that. There
    // is no setter, so adding PointOfInteractionComponent1 items to the returned list is the only
    // way to fill it outside JAXB.
    public List<PointOfInteractionComponent1> getCmpnts() {
        if (cmpnts == null) {
            cmpnts = new ArrayList<PointOfInteractionComponent1>();
        }
        return this.cmpnts;
    }

}
