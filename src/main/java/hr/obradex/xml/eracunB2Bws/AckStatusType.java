/*
 * JAXB enum of acknowledgement statuses, where each XML value equals the constant's name.
 */
package hr.obradex.xml.eracunB2Bws;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AckStatusType")
@XmlEnum
public enum AckStatusType {

    ACCEPTED,
    MSG_NOT_VALID,
    SYSTEM_ERROR;

    public String value() {
        return name();
    }

    /**
     * Unknown text throws IllegalArgumentException from valueOf.
     */
    public static AckStatusType fromValue(String v) {
        return valueOf(v);
    }

}
