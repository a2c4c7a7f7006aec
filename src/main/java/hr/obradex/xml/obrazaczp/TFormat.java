/*
 * Enumerates the allowed format text, which has a single value. JAXB maps the constant through its
 * XmlEnumValue text.
 */
package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "tFormat", namespace = "http://e-porezna.porezna-uprava.hr/sheme/TemeljniTipovi/v2-1")
@XmlEnum
public enum TFormat {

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
	 * Matches exactly and case-sensitively; any other text, including null, throws
	 * IllegalArgumentException.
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
