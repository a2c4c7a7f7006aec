/*
 * Converts XML text to and from Calendar for JAXB through DateAdapter rather than the
 * DateTimeAdapter used by Adapter1.
 */
package hr.obradex.xml.pdvobrazac100;

import hr.obradex.util.DateAdapter;

import java.util.Calendar;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Adapter2 extends XmlAdapter<String, Calendar> {
    
    @Override
	public Calendar unmarshal(String value) {
        // Parsing and any error handling are left to DateAdapter.
        return DateAdapter.unmarshal(value);
    }
    
    @Override
	public String marshal(Calendar value) {
        return DateAdapter.marshal(value);
    }
    
}
