package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Root element za ulazni dokumet PDV Obrasca
 *             
 * 
 * <p>Java class for sObrazacPDV complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
  "metapodaci",
  "zaglavlje",
  "tijelo"
})
@XmlRootElement(name = "ObrazacPDV", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0")
public class ObrazacPDV {

  // Metapodaci sits in its own namespace, unlike the other root children, so moving it changes the
  // element's qualified name.
  @XmlElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", required = true)
  protected Metapodaci metapodaci;
  @XmlElement(name = "Zaglavlje", required = true)
  protected SZaglavlje zaglavlje;
  @XmlElement(name = "Tijelo", required = true)
  protected STijelo tijelo;
  // The attribute is required, but the getter hides a missing value behind a default.
  @XmlAttribute(name = "verzijaSheme", required = true)
  @XmlSchemaType(name = "anySimpleType")
  protected String verzijaSheme;

  /**
   * Gets the value of the metapodaci property.
   * 
   * @return
   *     possible object is
   *     {@link Metapodaci }
   *     
   */
  public Metapodaci getMetapodaci() {
      return metapodaci;
  }

  /**
   * Sets the value of the metapodaci property.
   * 
   * @param value
   *     allowed object is
   *     {@link Metapodaci }
   *     
   */
  public void setMetapodaci(Metapodaci value) {
      this.metapodaci = value;
  }

  /**
   * Gets the value of the zaglavlje property.
   * 
   * @return
   *     possible object is
   *     {@link SZaglavlje }
   *     
   */
  public SZaglavlje getZaglavlje() {
      return zaglavlje;
  }

  /**
   * Sets the value of the zaglavlje property.
   * 
   * @param value
   *     allowed object is
   *     {@link SZaglavlje }
   *     
   */
  public void setZaglavlje(SZaglavlje value) {
      this.zaglavlje = value;
  }

  /**
   * Gets the value of the tijelo property.
   * 
   * @return
   *     possible object is
   *     {@link STijelo }
   *     
   */
  public STijelo getTijelo() {
      return tijelo;
  }

  /**
   * Sets the value of the tijelo property.
   * 
   * @param value
   *     allowed object is
   *     {@link STijelo }
   *     
   */
  public void setTijelo(STijelo value) {
      this.tijelo = value;
  }

  /**
   * Gets the value of the verzijaSheme property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getVerzijaSheme() {
      // A null field reads as "10.0", matching the schema namespace version. The getter does not
      // set the field, and JAXB reads the field directly, so the attribute is only written if set
      // explicitly.
      if (verzijaSheme == null) {
          return "10.0";
      } else {
          return verzijaSheme;
      }
  }

  /**
   * Sets the value of the verzijaSheme property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setVerzijaSheme(String value) {
      this.verzijaSheme = value;
  }

}
