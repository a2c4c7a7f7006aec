/*
 * Limits the type to one constant, whose Java name uses a non-ASCII letter that is legal in
 * identifiers.
 */
package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tTip", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TTip {

        @XmlEnumValue("Elektronički obrazac")
        ELEKTRONIČKI_OBRAZAC("Elektronički obrazac");
        private final String value;

        TTip(String v) {
            value = v;
        }

        public String value() {
            return value;
        }

        /**
         * Compares with equals, so the input must carry the same accented character and spacing.
         * Any mismatch or null throws IllegalArgumentException.
         */
        public static TTip fromValue(String v) {
            for (TTip c: TTip.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

    }
