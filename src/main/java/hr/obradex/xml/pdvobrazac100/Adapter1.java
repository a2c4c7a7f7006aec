/*
 * Converts XML text to and from Calendar for JAXB by passing each direction straight to
 * DateTimeAdapter, with no handling of its own.
 */
package hr.obradex.xml.pdvobrazac100;

import hr.obradex.util.DateTimeAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter1 extends XmlAdapter<String, Calendar> {
    
    @Override
	public Calendar unmarshal(String value) {
        // SDatumTemeljni binds its date text through this method.
        return DateTimeAdapter.unmarshal(value);
    }
    
    @Override
	public String marshal(Calendar value) {
        return DateTimeAdapter.marshal(value);
    }
    
}
