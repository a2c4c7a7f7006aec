/*
 * XML enum whose constant names are exactly the values written, HIGH or NORM.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Instruction priority.
 */
@XmlType(name = "Priority2Code")
@XmlEnum
public enum Priority2Code {


    HIGH,

    NORM;

    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any other text and NullPointerException on null.
     */
    public static Priority2Code fromValue(String v) {
        return valueOf(v);
    }

}
