package hr.obradex.xml.pdvobrazac100;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Isporuka po stopi PDV
 *             
 * 
 * <p>Java class for sIsporuka complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporuka", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
  "vrijednost",
  "porez"
})
public class SIsporuka {

  // Amounts are BigDecimal so that scale and exact decimals survive marshalling; no rounding is
  // applied here.
  @XmlElement(name = "Vrijednost", required = true)
  protected BigDecimal vrijednost;
  // The tax is stored as given; nothing here checks it against vrijednost.
  @XmlElement(name = "Porez", required = true)
  protected BigDecimal porez;

  /**
   * Gets the value of the vrijednost property.
   * 
   * @return
   *     possible object is
   *     {@link BigDecimal }
   *     
   */
  public BigDecimal getVrijednost() {
      return vrijednost;
  }

  /**
   * Sets the value of the vrijednost property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     
   */
  public void setVrijednost(BigDecimal value) {
      this.vrijednost = value;
  }

  /**
   * Gets the value of the porez property.
   * 
   * @return
   *     possible object is
   *     {@link BigDecimal }
   *     
   */
  public BigDecimal getPorez() {
      return porez;
  }

  /**
   * Sets the value of the porez property.
   * 
   * @param value
   *     allowed object is
   *     {@link BigDecimal }
   *     
   */
  public void setPorez(BigDecimal value) {
      this.porez = value;
  }

}
