/*
 * Lists the interest type codes usable as InterestType1Choice.Cd, and each constant's name is its
 * XML text.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "InterestType1Code")
@XmlEnum
public enum InterestType1Code {

    INDY,
    OVRN;

    public String value() {
        return name();
    }

    /**
     * Relies on valueOf, so unknown text throws IllegalArgumentException.
     */
    public static InterestType1Code fromValue(String v) {
        return valueOf(v);
    }

}
