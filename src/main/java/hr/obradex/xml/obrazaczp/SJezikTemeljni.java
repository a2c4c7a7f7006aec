/*
 * Carries the document language as a TJezik value plus a dc attribute, and JAXB writes the enum's
 * text, which can only be hr-HR. getDc reports the Dublin Core language term when dc is null, but
 * only a value passed to setDc is marshalled.
 */
package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = {
    "value"
})
public class SJezikTemeljni {

  @XmlValue
  protected TJezik value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  public TJezik getValue() {
    return value;
  }

  public void setValue(TJezik value) {
    this.value = value;
  }

  public String getDc() {
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/language";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }
}
