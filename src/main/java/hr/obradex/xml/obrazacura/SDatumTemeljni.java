/*
 * Binds the Datum element of Metapodaci. Its text is converted to and from Calendar by Adapter1,
 * and its dc attribute identifies the Dublin Core date term, which getDc supplies while the field
 * is null.
 */
package hr.obradex.xml.obrazacura;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sDatumTemeljni", propOrder = { "value" })
public class SDatumTemeljni {

  // Adapter1 routes the text through DateTimeAdapter in both directions, so parsing and formatting
  // rules live there.
  @XmlValue
  @XmlJavaTypeAdapter(Adapter1.class)
  protected Calendar value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  public Calendar getValue() {
    return value;
  }

  public void setValue(Calendar value) {
    this.value = value;
  }

  public String getDc() {
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/date";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }

}
