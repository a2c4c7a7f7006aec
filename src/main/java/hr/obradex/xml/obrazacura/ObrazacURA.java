/*
 * Root JAXB binding for the ObrazacURA document. With field access it maps three required child
 * elements, written in the order metapodaci, zaglavlje, tijelo, plus a required verzijaSheme
 * attribute. Callers fill the object through the setters before marshalling, while unmarshalling
 * writes the fields directly without calling the setters.
 */
package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacURA", propOrder = { "metapodaci", "zaglavlje", "tijelo" })
@XmlRootElement(name = "ObrazacURA")
public class ObrazacURA {

  // Unlike its siblings, this element is qualified with the Metapodaci namespace, which matches
  // the root element that Metapodaci declares for itself.
  @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
  protected Metapodaci metapodaci;
  @XmlElement(name = "Zaglavlje", required = true)
  protected SZaglavlje zaglavlje;
  @XmlElement(name = "Tijelo", required = true)
  protected STijelo tijelo;
  // JAXB reads this field directly, so the 2.0 default from the getter is never written out; set
  // it explicitly for the attribute to appear.
  @XmlAttribute(name = "verzijaSheme", required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected String verzijaSheme;

  /**
   * @return the metapodaci
   */
  public Metapodaci getMetapodaci() {
    return metapodaci;
  }

  /**
   * @param value the metapodaci to set
   */
  public void setMetapodaci(Metapodaci value) {
    this.metapodaci = value;
  }

  /**
   * @return the zaglavlje
   */
  public SZaglavlje getZaglavlje() {
    return zaglavlje;
  }

  /**
   * @param value the zaglavlje to set
   */
  public void setZaglavlje(SZaglavlje value) {
    this.zaglavlje = value;
  }

  /**
   * @return the tijelo
   */
  public STijelo getTijelo() {
    return tijelo;
  }

  /**
   * @param value the tijelo to set
   */
  public void setTijelo(STijelo value) {
    this.tijelo = value;
  }

  /**
   * @return the verzijaSheme
   */
  public String getVerzijaSheme() {
    // A null field, from a new object or from input without the attribute, reads as 2.0, and
    // setting null restores that reading.
    if (verzijaSheme == null) {
      return "2.0";
    } else {
      return verzijaSheme;
    }
  }

  /**
   * @param value the verzijaSheme to set
   */
  public void setVerzijaSheme(String value) {
    this.verzijaSheme = value;
  }

}
