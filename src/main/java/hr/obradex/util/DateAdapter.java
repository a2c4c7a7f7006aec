package hr.obradex.util;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

/**
 * xs:date text and Calendar for the Adapter2 classes of the xml bindings. The date is written
 * as yyyy-MM-dd without a time zone; on reading a zone is accepted.
 */
public class DateAdapter {

	private DateAdapter() {
	}

	public static Calendar unmarshal(String value) {
		if (value == null) {
			return null;
		}
		// Blanks around the value are trimmed before parsing.
		return DatatypeConverter.parseDate(value.trim());
	}

	public static String marshal(Calendar value) {
		if (value == null) {
			return null;
		}
		// Any zone in the Calendar is dropped, e.g. 5 March 2024 is written as 2024-03-05.
		return String.format("%1$tY-%1$tm-%1$td", value);
	}
}
