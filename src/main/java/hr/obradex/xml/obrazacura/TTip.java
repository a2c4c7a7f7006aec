package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tTip.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * <pre>
 * &lt;simpleType name="tTip">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="Elektronički obrazac"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {


    /**
     * Elektronički obrazac
     * 
     */
    @XmlEnumValue("Elektronički obrazac")
    ELEKTRONIČKI_OBRAZAC("Elektronički obrazac");
    private final String value;

    TTip(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The comparison needs the exact text including the accented character, so a different
     * encoding of it will not match and throws.
     */
    public static TTip fromValue(String v) {
        for (TTip c: TTip.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
