/*
 * Allows only the mark Z: value() returns "Z", and fromValue accepts exactly "Z" and throws
 * IllegalArgumentException with the given text for any other input, null included. With one
 * constant, the loop in fromValue makes a single comparison.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Closing mark of business premises; Z closes them.
 */
@XmlType(name = "OznakaZatvaranjaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum OznakaZatvaranjaType {

    @XmlEnumValue("Z")
    Z("Z");
    private final String value;

    OznakaZatvaranjaType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static OznakaZatvaranjaType fromValue(String v) {
        for (OznakaZatvaranjaType c : OznakaZatvaranjaType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
