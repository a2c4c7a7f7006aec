/*
 * Address type codes; each constant's name is also its XML text.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "AddressType2Code")
@XmlEnum
public enum AddressType2Code {

    ADDR,
    PBOX,
    HOME,
    BIZZ,
    MLTO,
    DLVY;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException from valueOf.
     */
    public static AddressType2Code fromValue(String v) {
        return valueOf(v);
    }

}
