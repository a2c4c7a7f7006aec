package hr.obradex.xml.camt053;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Bridges the xs:dateTime text and Calendar by delegating both directions to DateTimeAdapter.
 */
public class Adapter1 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(final String value) {
    // Parsing and formatting both live in DateTimeAdapter, which keeps read and write rules in one
    // place.
    return DateTimeAdapter.unmarshal(value);
  }

  @Override
  public String marshal(final Calendar value) {
    return DateTimeAdapter.marshal(value);
  }
}
