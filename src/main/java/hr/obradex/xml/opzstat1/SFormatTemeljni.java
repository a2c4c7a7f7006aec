/*
 * Wraps a TFormat value, written as element content through the enum's XmlEnumValue text, with a
 * dc attribute that defaults to the Dublin Core format term.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = {
        "value"
})
public class SFormatTemeljni {

    @XmlValue
    protected TFormat value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public TFormat getValue() {
        return value;
    }

    public void setValue(TFormat value) {
        this.value = value;
    }

    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/format";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }
}
