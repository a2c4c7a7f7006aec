/*
 * Holds remittance information as unstructured text lines and structured entries. Both are
 * repeating elements kept in lazily created lists, with no setters. JAXB fills the lists directly
 * when unmarshalling, and callers add to the lists the getters return. All Ustrd elements are
 * written before any Strd element.
 */
package hr.obradex.xml.camt053;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RemittanceInformation16", propOrder = {"ustrds","strds"})
public class RemittanceInformation16 {

    @XmlElement(name = "Ustrd")
    protected List<String> ustrds;
    @XmlElement(name = "Strd")
    protected List<StructuredRemittanceInformation16> strds;

    public List<String> getUstrds() {
        if (ustrds == null) {
            ustrds = new ArrayList<String>();
        }
        return this.ustrds;
    }

    public List<StructuredRemittanceInformation16> getStrds() {
        if (strds == null) {
            strds = new ArrayList<StructuredRemittanceInformation16>();
        }
        return this.strds;
    }

}
