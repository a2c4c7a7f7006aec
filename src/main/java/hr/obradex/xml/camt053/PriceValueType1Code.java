/*
 * JAXB enum with three constants, each written to and read from XML as its exact name.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "PriceValueType1Code")
@XmlEnum
public enum PriceValueType1Code {

    DISC,
    PREM,
    PARV;

    public String value() {
        return name();
    }

    /**
     * The lookup is case-sensitive. Unknown text throws IllegalArgumentException, and null throws
     * NullPointerException.
     */
    public static PriceValueType1Code fromValue(String v) {
        return valueOf(v);
    }

}
