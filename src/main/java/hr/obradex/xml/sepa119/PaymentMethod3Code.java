/*
 * Binds the two-value XML enumeration TRF and CHK, whose XML text equals each constant's name.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "PaymentMethod3Code")
@XmlEnum
public enum PaymentMethod3Code {


    TRF,

    CHK;

    public String value() {
        return name();
    }

    public static PaymentMethod3Code fromValue(String v) {
        // Text matching neither constant throws IllegalArgumentException.
        return valueOf(v);
    }

}
