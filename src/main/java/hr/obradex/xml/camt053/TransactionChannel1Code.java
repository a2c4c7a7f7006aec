/*
 * Binds an XML enumeration to constants named exactly as its text; fromValue throws
 * IllegalArgumentException on unknown or case-mismatched text.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "TransactionChannel1Code")
@XmlEnum
public enum TransactionChannel1Code {

    MAIL,
    TLPH,
    ECOM,
    TVPY;

    public String value() {
        return name();
    }

    public static TransactionChannel1Code fromValue(String v) {
        return valueOf(v);
    }

}
