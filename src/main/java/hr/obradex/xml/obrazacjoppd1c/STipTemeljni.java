/*
 * Wraps a TTip as element text plus a dc attribute, in the package's default namespace.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sTipTemeljni", propOrder = {
    "value"
})
public class STipTemeljni {

    @XmlValue
    protected TTip value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public TTip getValue() {
        return value;
    }

    public void setValue(TTip value) {
        this.value = value;
    }

    // Returns the Dublin Core type term while dc is unset but never stores it, so field-based
    // marshalling writes no dc attribute unless setDc was called.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/type";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
