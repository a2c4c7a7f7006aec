package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Who bears the charges; SEPA transfers use SLEV (service level).
 */
@XmlType(name = "ChargeBearerType1Code")
@XmlEnum
public enum ChargeBearerType1Code {


    DEBT,

    CRED,

    SHAR,

    SLEV;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf: an unknown code throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static ChargeBearerType1Code fromValue(String v) {
        return valueOf(v);
    }

}
