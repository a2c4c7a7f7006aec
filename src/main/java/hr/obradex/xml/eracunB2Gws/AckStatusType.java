package hr.obradex.xml.eracunB2Gws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AckStatusType.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="AckStatusType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="ACCEPTED"/>
 *     &lt;enumeration value="MSG_NOT_VALID"/>
 *     &lt;enumeration value="SYSTEM_ERROR"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "AckStatusType")
@XmlEnum
public enum AckStatusType {

    /**
     * Constant names must match the schema enumeration strings exactly, because value() and
     * fromValue() use name() and valueOf().
     */
    ACCEPTED,
    MSG_NOT_VALID,
    SYSTEM_ERROR;

    public String value() {
        return name();
    }

    /**
     * An unknown string throws IllegalArgumentException, and null throws NullPointerException,
     * through Enum.valueOf.
     */
    public static AckStatusType fromValue(String v) {
        return valueOf(v);
    }

}
