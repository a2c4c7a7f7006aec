/*
 * Binds an element whose text content is a TFormat value and whose required dc attribute points to
 * the Dublin Core format term. Metapodaci holds one instance as its Format element.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sFormatTemeljni", propOrder = { "value" })
public class SFormatTemeljni {

  @XmlValue
  protected TFormat value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  /**
   * @return the value
   */
  public TFormat getValue() {
    return value;
  }

  /**
   * @param value the value to set
   */
  public void setValue(TFormat value) {
    this.value = value;
  }

  public String getDc() {
    // A null dc, as on a freshly built object, reads as the format term, but the field stays null,
    // so marshalling omits it.
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/format";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }

}
