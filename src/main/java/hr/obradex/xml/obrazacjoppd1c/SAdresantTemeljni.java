package hr.obradex.xml.obrazacjoppd1c;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

/**
 * Addressee metadata: the receiving authority as text, with a dc attribute naming the publisher
 * term.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresantTemeljni", propOrder = {
    "value"
})
public class SAdresantTemeljni {

  @XmlValue
  protected String value;
  // This class has no dc accessor, so dc stays null unless it is filled by unmarshalling or
  // subclass code.
  @XmlAttribute(name = "dc", required = true)
  protected String dc;

  public void setValue(String value) {
    this.value = value;
  }
}
