/*
 * Maps an XML enumeration onto Java constants whose names are the exact XML text, because no
 * constant overrides its value.
 */
package hr.obradex.xml.camt053;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;


@XmlType(name = "DocumentType6Code")
@XmlEnum
public enum DocumentType6Code {

    MSIN,
    CNFA,
    DNFA,
    CINV,
    CREN,
    DEBN,
    HIRI,
    SBIN,
    CMCN,
    SOAC,
    DISP,
    BOLD,
    VCHR,
    AROI,
    TSUT,
    PUOR;

    public String value() {
        return name();
    }

    /**
     * Uses valueOf, so unknown text throws IllegalArgumentException and null throws
     * NullPointerException.
     */
    public static DocumentType6Code fromValue(String v) {
        return valueOf(v);
    }

}
