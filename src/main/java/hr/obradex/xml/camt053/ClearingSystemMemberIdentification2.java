/*
 * Pairs a member identifier with the clearing system it belongs to. ClrSysId is optional and MmbId
 * is required, and they are written in that order.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;


/**
 * <p>Java class for ClearingSystemMemberIdentification2 complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ClearingSystemMemberIdentification2", propOrder = {
    "clrSysId",
    "mmbId"
})
public class ClearingSystemMemberIdentification2 {

    @XmlElement(name = "ClrSysId")
    protected ClearingSystemIdentification2Choice clrSysId;
    // required = true marks the element as mandatory in the binding, but setMmbId still accepts
    // null without complaint.
    @XmlElement(name = "MmbId", required = true)
    protected String mmbId;

    public ClearingSystemIdentification2Choice getClrSysId() {
        return clrSysId;
    }

    public void setClrSysId(ClearingSystemIdentification2Choice value) {
        this.clrSysId = value;
    }

    public String getMmbId() {
        return mmbId;
    }

    public void setMmbId(String value) {
        this.mmbId = value;
    }

}
