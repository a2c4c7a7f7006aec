/*
 * Restricts the payment method to five one-letter codes; each constant's name equals its XML text,
 * and fromValue maps text back by exact, case-sensitive comparison in declaration order.
 */
package hr.obradex.xml.racun;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Payment method: G cash, K card, C cheque, T transfer, O other.
 */
@XmlType(name = "NacinPlacanjaType", namespace = "http://www.apis-it.hr/fin/2012/types/f73")
@XmlEnum
public enum NacinPlacanjaType {

    @XmlEnumValue("G")
    G("G"),
    @XmlEnumValue("K")
    K("K"),
    @XmlEnumValue("C")
    C("C"),
    @XmlEnumValue("T")
    T("T"),
    @XmlEnumValue("O")
    O("O");
    private final String value;

    NacinPlacanjaType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * An input such as "g" or null matches no constant and ends in an IllegalArgumentException
     * carrying that input.
     */
    public static NacinPlacanjaType fromValue(String v) {
        for (NacinPlacanjaType c : NacinPlacanjaType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
