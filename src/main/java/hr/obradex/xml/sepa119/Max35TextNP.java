/*
 * Binds a single-constant XML enumeration; value and fromValue convert through the constant's
 * name.
 */
package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Max35Text_NP")
@XmlEnum
public enum Max35TextNP {


    NOTPROVIDED;

    public String value() {
        return name();
    }

    public static Max35TextNP fromValue(String v) {
        // Text that matches no constant throws IllegalArgumentException.
        return valueOf(v);
    }

}
