/*
 * Binds an XML enumeration to constants whose names equal the XML text, so value() and fromValue
 * convert purely by name.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "TransactionEnvironment1Code")
@XmlEnum
public enum TransactionEnvironment1Code {

    MERC,
    PRIV,
    PUBL;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException; null throws NullPointerException.
     */
    public static TransactionEnvironment1Code fromValue(String v) {
        return valueOf(v);
    }

}
