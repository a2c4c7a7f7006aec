/*
 * Binds the Naslov element of Metapodaci, a String title text with a dc attribute that identifies
 * the Dublin Core title term.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaslovTemeljni", propOrder = { "value" })
public class SNaslovTemeljni {

  @XmlValue
  protected String value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * @return the value
   */
  public String getValue() {
    return value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(String value) {
    this.value = value;
  }

  public String getDc() {
    // Without a stored dc, reads report the title term, while field-access marshalling sees null
    // and writes no attribute, so set it explicitly when output must carry it.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/title";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }

}
