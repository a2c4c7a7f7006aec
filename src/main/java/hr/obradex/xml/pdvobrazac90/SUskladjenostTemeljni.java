/*
 * Binds an element whose free text is the value and whose required dc attribute falls back to a
 * conformance URI in getDc; SUskladjenost is listed so that a JAXB context built from this class
 * also knows the subclass.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sUskladjenostTemeljni", propOrder = {
    "value"
})
@XmlSeeAlso({
    SUskladjenost.class
})
public class SUskladjenostTemeljni {

    @XmlValue
    protected String value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // The default is only returned, never stored, so the field JAXB reads stays null until setDc
    // is called.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/terms/conformsTo";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }

}
