/*
 * Converts between XML text and Calendar by handing both directions to DateTimeAdapter;
 * SDatumTemeljni applies it to its element value.
 */
package hr.obradex.xml.obrazacura;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {

  public Calendar unmarshal(String value) {
    return (DateTimeAdapter.unmarshal(value));
  }

  public String marshal(Calendar value) {
    return (DateTimeAdapter.marshal(value));
  }

}
