/*
 * JAXB adapter that maps Calendar values to and from XML text, delegating both directions to
 * DateAdapter rather than DateTimeAdapter.
 */
package hr.obradex.xml.sepa119;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

	@Override
	public Calendar unmarshal(final String v) {
		return DateAdapter.unmarshal(v);
	}

	@Override
	public String marshal(final Calendar v) {
		return DateAdapter.marshal(v);
	}
}
