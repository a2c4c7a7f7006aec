/*
 * Binds a simple-content element whose text is a String and whose required dc attribute names a
 * Dublin Core term. Metapodaci uses it for Autor, and getDc falls back to the creator term when
 * the field is null.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = { "value" })
public class SAutorTemeljni {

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
    // The fallback applies only to reads: with field access, a null dc is left out when
    // marshalling.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/creator";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }

}
