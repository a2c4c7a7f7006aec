package hr.obradex.xml.sepa119;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Type of the creditor reference document; SCOR is a structured creditor reference.
 */
@XmlType(name = "DocumentType3Code")
@XmlEnum
public enum DocumentType3Code {


    RADM,

    RPIN,

    FXDR,

    DISP,

    PUOR,

    SCOR;

    public String value() {
        return name();
    }

    /**
     * valueOf: unknown codes throw IllegalArgumentException, and null throws NullPointerException.
     */
    public static DocumentType3Code fromValue(String v) {
        return valueOf(v);
    }

}
