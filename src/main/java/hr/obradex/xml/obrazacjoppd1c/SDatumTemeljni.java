/*
 * Wraps the Datum metadata as a Calendar, which Adapter1 turns into the element's text, together
 * with a dc attribute. When no dc has been set, reading it gives the Dublin Core date term.
 */
package hr.obradex.xml.obrazacjoppd1c;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDatumTemeljni", propOrder = {
        "value"
})
public class SDatumTemeljni {

    // XmlValue needs a simple text type, so Adapter1 converts the Calendar to that text and back.
    @XmlValue
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar value;
    @XmlAttribute(name = "dc", required = true)
    protected String dc;

    public Calendar getValue() {
        return value;
    }

    public void setValue(Calendar value) {
        this.value = value;
    }

    // Returns the fallback without storing it, so the field stays null until setDc is called.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/date";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }
}
