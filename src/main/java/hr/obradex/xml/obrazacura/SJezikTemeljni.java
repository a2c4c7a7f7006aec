/*
 * Binds the Jezik element of Metapodaci: the text content maps to a TJezik value, and the required
 * dc attribute names the Dublin Core language term.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sJezikTemeljni", propOrder = { "value" })
public class SJezikTemeljni {

  @XmlValue
  protected TJezik value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * @return the value
   */
  public TJezik getValue() {
    return value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(TJezik value) {
    this.value = value;
  }

  public String getDc() {
    // The language term is substituted only in the getter; a null field still marshals without the
    // attribute, and passing null to setDc returns reads to this default.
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
