/*
 * Wraps the document identifier as element text with a dc attribute; the getter supplies the
 * identifier term URI when none was set.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIdentifikatorTemeljni", propOrder = {
    "value"
})
public class SIdentifikatorTemeljni {

  // Any string is accepted; nothing here checks its form, so the value is written exactly as
  // given.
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
      return "http://purl.org/dc/elements/1.1/identifier";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }
}
