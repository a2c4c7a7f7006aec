package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tFormat.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * <pre>
 * &lt;simpleType name="tFormat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="text/xml"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

    @XmlEnumValue("text/xml")
    TEXT_XML("text/xml");
    private final String value;

    TFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case sensitive; any other string, including null, raises
     * IllegalArgumentException.
     */
    public static TFormat fromValue(String v) {
        for (TFormat c: TFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
