/*
 * Maps the language code hr-HR to HR_HR for JAXB through XmlEnumValue.
 */
package hr.obradex.xml.opzstat1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tJezik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TJezik {

        @XmlEnumValue("hr-HR")
        HR_HR("hr-HR");
        private final String value;

        TJezik(String v) {
            value = v;
        }

        public String value() {
            return value;
        }

        /**
         * Compares each constant's text with equals, so only exactly hr-HR matches. Input such as
         * hr-hr, hr or null reaches the throw, which carries the rejected string as its message.
         */
        public static TJezik fromValue(String v) {
            for (TJezik c: TJezik.values()) {
                if (c.value.equals(v)) {
                    return c;
                }
            }
            throw new IllegalArgumentException(v);
        }

    }
