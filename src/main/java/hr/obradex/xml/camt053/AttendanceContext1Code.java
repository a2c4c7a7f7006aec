/*
 * Lists three codes whose names are their XML text; fromValue throws IllegalArgumentException for
 * any other string.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "AttendanceContext1Code")
@XmlEnum
public enum AttendanceContext1Code {

    ATTD,
    SATT,
    UATT;

    public String value() {
        return name();
    }

    public static AttendanceContext1Code fromValue(String v) {
        return valueOf(v);
    }

}
