/*
 * Carries the document author as element text plus a dc attribute. getDc reports the Dublin Core
 * creator term when dc is null. JAXB binds the field itself, though, so that fallback never
 * reaches the XML; call setDc to have the attribute written.
 */
package hr.obradex.xml.obrazaczp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAutorTemeljni", propOrder = {
    "value"
})
public class SAutorTemeljni {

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

  public String getDc() {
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
