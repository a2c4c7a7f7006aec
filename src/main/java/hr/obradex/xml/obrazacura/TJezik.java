package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tJezik.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class. <p>
 * <pre>
 * &lt;simpleType name="tJezik">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}NMTOKEN">
 *     &lt;enumeration value="hr-HR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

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
     * Only "hr-HR" matches; a differing case or a null argument throws IllegalArgumentException.
     */
    public static TJezik fromValue(String v) {
        for (TJezik c: TJezik.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
