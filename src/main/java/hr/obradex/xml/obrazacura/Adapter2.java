/*
 * Converts between XML text and Calendar by passing each direction straight to DateAdapter's
 * static unmarshal and marshal methods.
 */
package hr.obradex.xml.obrazacura;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {

  public Calendar unmarshal(String value) {
    return (DateAdapter.unmarshal(value));
  }

  public String marshal(Calendar value) {
    return (DateAdapter.marshal(value));
  }

}
