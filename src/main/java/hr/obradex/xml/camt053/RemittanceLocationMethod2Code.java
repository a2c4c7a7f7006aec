/*
 * JAXB enum of six method codes. Each constant is written to and read from XML as its own name.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "RemittanceLocationMethod2Code")
@XmlEnum
public enum RemittanceLocationMethod2Code {

    FAXI,
    EDIC,
    URID,
    EMAL,
    POST,
    SMSM;

    public String value() {
        return name();
    }

    /**
     * Exact, case-sensitive lookup through valueOf. Unknown text throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static RemittanceLocationMethod2Code fromValue(String v) {
        return valueOf(v);
    }

}
