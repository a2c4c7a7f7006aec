/*
 * Lists the 27 country codes a buyer row may carry, each written as its own two-letter text.
 * value() gives that text, and fromValue maps the text back to a constant.
 */
package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * EU member state codes (VAT prefixes, Greece as EL); fromValue takes the exact code.
 */
@XmlType(name = "tKodDrzave", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacZP/v1-0")
@XmlEnum
public enum TKodDrzave {

    @XmlEnumValue("AT")
    AT("AT"),
    @XmlEnumValue("BE")
    BE("BE"),
    @XmlEnumValue("BG")
    BG("BG"),
    @XmlEnumValue("CY")
    CY("CY"),
    @XmlEnumValue("CZ")
    CZ("CZ"),
    @XmlEnumValue("DE")
    DE("DE"),
    @XmlEnumValue("DK")
    DK("DK"),
    @XmlEnumValue("EE")
    EE("EE"),
    @XmlEnumValue("EL")
    EL("EL"),
    @XmlEnumValue("ES")
    ES("ES"),
    @XmlEnumValue("FI")
    FI("FI"),
    @XmlEnumValue("FR")
    FR("FR"),
    @XmlEnumValue("GB")
    GB("GB"),
    @XmlEnumValue("HU")
    HU("HU"),
    @XmlEnumValue("IE")
    IE("IE"),
    @XmlEnumValue("IT")
    IT("IT"),
    @XmlEnumValue("LT")
    LT("LT"),
    @XmlEnumValue("LU")
    LU("LU"),
    @XmlEnumValue("LV")
    LV("LV"),
    @XmlEnumValue("MT")
    MT("MT"),
    @XmlEnumValue("NL")
    NL("NL"),
    @XmlEnumValue("PL")
    PL("PL"),
    @XmlEnumValue("PT")
    PT("PT"),
    @XmlEnumValue("RO")
    RO("RO"),
    @XmlEnumValue("SE")
    SE("SE"),
    @XmlEnumValue("SI")
    SI("SI"),
    @XmlEnumValue("SK")
    SK("SK");
    /**
     * For every entry this equals the constant's name, so value() and name() return the same text
     * here.
     */
    private final String value;

    TKodDrzave(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all constants linearly with exact equals. "DE" returns DE, while "de", "GR" or null
     * throws IllegalArgumentException with the input as its message. A new code must be added as a
     * constant before JAXB or this method will accept it.
     */
    public static TKodDrzave fromValue(String v) {
        for (TKodDrzave c : TKodDrzave.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
