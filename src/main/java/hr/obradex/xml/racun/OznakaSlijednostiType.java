/*
 * Restricts the sequence mark to P or N, each written as the same letter; fromValue maps text back
 * by exact match and throws IllegalArgumentException with the input for anything else, such as "p"
 * or null.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Sequence mark: P numbered per premises, N per register.
 */
@XmlType(name = "OznakaSlijednostiType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum OznakaSlijednostiType {

    @XmlEnumValue("P")
    P("P"),
    @XmlEnumValue("N")
    N("N");
    private final String value;

    OznakaSlijednostiType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static OznakaSlijednostiType fromValue(String v) {
        for (OznakaSlijednostiType c : OznakaSlijednostiType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
