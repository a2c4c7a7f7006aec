package hr.obradex.xml.pdvobrazac100;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Isporuke investicijskih zlatnih poluga i novčića te isporuka nekretnina
 *             
 * 
 * <p>Java class for sIsporukaNekretnina complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sIsporukaNekretnina", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
  "vrijednost",
  "broj"
})
public class SIsporukaNekretnina {

  @XmlElement(name = "Vrijednost", required = true)
  protected BigDecimal vrijednost;
  // Primitive int, so a missing Broj on input leaves 0, and the element is always written even
  // when not required.
  @XmlElement(name = "Broj")
  protected int broj;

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
   * Gets the value of the broj property.
   * 
   */
  public int getBroj() {
      return broj;
  }

  /**
   * Sets the value of the broj property.
   * 
   */
  public void setBroj(int value) {
      this.broj = value;
  }

}
