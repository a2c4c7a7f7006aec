/*
 * Identifies a security by an optional ISIN, any number of other identifications and a
 * description. JAXB maps each field to its element in the order ISIN, OthrId, Desc.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SecurityIdentification19", propOrder = {"isin","othrIds","desc"})
public class SecurityIdentification19 {

    @XmlElement(name = "ISIN")
    protected String isin;
    @XmlElement(name = "OthrId")
    protected List<OtherIdentification1> othrIds;
    @XmlElement(name = "Desc")
    protected String desc;

    public String getISIN() {
        return isin;
    }

    public void setISIN(String value) {
        this.isin = value;
    }

    // Returns the live list, created empty on first call, so entries added to it are the ones
    // marshalled.
    public List<OtherIdentification1> getOthrIds() {
        if (othrIds == null) {
            othrIds = new ArrayList<OtherIdentification1>();
        }
        return this.othrIds;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String value) {
        this.desc = value;
    }

}
