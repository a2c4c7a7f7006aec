/*
 * Wraps a relation reference as element text with a dc attribute naming the Dublin Core relation
 * element.
 */
package hr.obradex.xml.di;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sOdnosTemeljni", propOrder = {
        "value"
})
public class SOdnosTemeljni {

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

    // Gives back the relation URI when dc is null; because JAXB reads the field, that default
    // never reaches the marshalled output.
    public String getDc() {
        if (dc == null) {
            return "http://purl.org/dc/elements/1.1/relation";
        } else {
            return dc;
        }
    }

    public void setDc(String value) {
        this.dc = value;
    }
}
