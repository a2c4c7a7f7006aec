/*
 * Bridges JAXB to DateTimeAdapter for Calendar fields, delegating both directions unchanged, so
 * parsing, formatting and null handling all come from DateTimeAdapter.
 */
package hr.obradex.xml.opzstat1;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(final String value) {
    return DateTimeAdapter.unmarshal(value);
  }

  @Override
  public String marshal(final Calendar value) {
    return DateTimeAdapter.marshal(value);
  }
}
