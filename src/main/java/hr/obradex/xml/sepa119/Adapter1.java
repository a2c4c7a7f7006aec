/*
 * JAXB adapter that converts Calendar values to and from their XML text by delegating both
 * directions to DateTimeAdapter.
 */
package hr.obradex.xml.sepa119;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(final String v) {
		return DateTimeAdapter.unmarshal(v);
	}

	@Override
	public String marshal(final Calendar v) {
		return DateTimeAdapter.marshal(v);
	}
}
