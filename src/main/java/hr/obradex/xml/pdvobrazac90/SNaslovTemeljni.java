/*
 * Wraps the document title as element text plus a dc attribute, whose getter defaults to the title
 * term URI.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sNaslovTemeljni", propOrder = {
    "value"
})
public class SNaslovTemeljni {

  // The title is plain text content; JAXB escapes characters such as & and < on output, so callers
  // pass the raw text.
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
      return "http://purl.org/dc/elements/1.1/title";
    } else {
      return dc;
    }
  }

  public void setDc(String value) {
    this.dc = value;
  }
}
