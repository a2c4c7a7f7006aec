/*
 * Converts between the XML string form and Calendar for the P101 and P102 dates of SPrimatelji.P,
 * handing each direction unchanged to DateAdapter.
 */
package hr.obradex.xml.obrazacjoppd1c;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

  @Override
  public Calendar unmarshal(final String value) {
    return DateAdapter.unmarshal(value);
  }

  @Override
  public String marshal(final Calendar value) {
    return DateAdapter.marshal(value);
  }
}
