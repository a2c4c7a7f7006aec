package hr.obradex.xml.camt053;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Bridges the xs:date text and Calendar by delegating both directions to DateAdapter.
 */
public class Adapter2 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(final String value) {
    // Uses DateAdapter, not DateTimeAdapter, because this binds xs:date text.
    return DateAdapter.unmarshal(value);
  }

  @Override
  public String marshal(final Calendar value) {
    return DateAdapter.marshal(value);
  }
}
