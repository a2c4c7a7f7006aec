/*
 * Wraps a source reference as element text with a dc attribute naming the Dublin Core source
 * element.
 */
package hr.obradex.xml.di;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIzvorTemeljni", propOrder = {
    "value"
})
public class SIzvorTemeljni {

  @XmlValue
  protected String value;
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  // A null dc reads back here as the source URI, while marshalling, which uses the field, leaves
  // the attribute out.
  public String getDc() {
    if (dc == null) {
      return "http://purl.org/dc/elements/1.1/source";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }
}
