package hr.obradex.util;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;

/**
 * xs:dateTime text and Calendar for the Adapter1 classes of the xml bindings. The time is
 * written as yyyy-MM-ddTHH:mm:ss without a time zone; on reading a zone is accepted.
 */
public class DateTimeAdapter {

	private DateTimeAdapter() {
	}

	public static Calendar unmarshal(String value) {
		if (value == null) {
			return null;
		}
		// Blanks around the value are trimmed. A zone given in the text is kept in the returned
		// Calendar.
		return DatatypeConverter.parseDateTime(value.trim());
	}

	public static String marshal(Calendar value) {
		if (value == null) {
			return null;
		}
		// Seconds only and no zone, e.g. 14:05:09.750 is written as ...T14:05:09.
		return String.format("%1$tY-%1$tm-%1$tdT%1$tH:%1$tM:%1$tS", value);
	}
}
