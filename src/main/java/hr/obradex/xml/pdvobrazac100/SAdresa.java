package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Adresa subjekta
 *             
 * 
 * <p>Java class for sAdresa complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
  "mjesto",
  "ulica",
  "broj"
})
public class SAdresa {

  // All three address parts are required strings; none is checked for content here.
  @XmlElement(name = "Mjesto", required = true)
  protected String mjesto;
  @XmlElement(name = "Ulica", required = true)
  protected String ulica;
  // Broj is text, not a number, so values such as house numbers with letters are kept as given.
  @XmlElement(name = "Broj", required = true)
  protected String broj;

  /**
   * Gets the value of the mjesto property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getMjesto() {
      return mjesto;
  }

  /**
   * Sets the value of the mjesto property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setMjesto(String value) {
      this.mjesto = value;
  }

  /**
   * Gets the value of the ulica property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getUlica() {
      return ulica;
  }

  /**
   * Sets the value of the ulica property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setUlica(String value) {
      this.ulica = value;
  }

  /**
   * Gets the value of the broj property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getBroj() {
      return broj;
  }

  /**
   * Sets the value of the broj property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setBroj(String value) {
      this.broj = value;
  }

}
