package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tJezik.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="tJezik">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="hr-HR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

    /**
     * JAXB maps the exact lexical text "hr-HR" to this constant. Case differences such as "hr-hr"
     * do not match.
     */
    @XmlEnumValue("hr-HR")
    HR_HR("hr-HR");

    private final String value;

    TJezik(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The lookup is exact and case-sensitive. An unmatched or null argument throws
     * IllegalArgumentException, so callers must handle that exception for untrusted input.
     */
    public static TJezik fromValue(String v) {
        for (TJezik c : TJezik.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
