package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for tFormat.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="tFormat">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="text/xml"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 * 
 */
@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

    /**
     * JAXB maps the exact text "text/xml" to this constant. Any other text in the document does
     * not match and is not bound to a constant.
     */
    @XmlEnumValue("text/xml")
    TEXT_XML("text/xml");

    private final String value;

    TFormat(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The comparison is exact and case-sensitive. An unknown value throws IllegalArgumentException
     * with that value as the message, and a null argument also throws because no constant matches.
     */
    public static TFormat fromValue(String v) {
        for (TFormat c : TFormat.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
