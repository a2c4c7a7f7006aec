/*
 * Binds acknowledgement status text to constants by exact name, so the XML must match a constant
 * name, underscores included; other text fails in fromValue.
 */
package hr.obradex.xml.eracunB2B;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AckStatusType.</p>
 */
@XmlType(name = "AckStatusType")
@XmlEnum
public enum AckStatusType {

    ACCEPTED,
    MSG_NOT_VALID,
    SYSTEM_ERROR;

    public String value() {
        return name();
    }

    public static AckStatusType fromValue(String v) {
        return valueOf(v);
    }

}
