package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field order in the output follows propOrder: Mjesto, Ulica, Broj, then the optional
 * DodatakKucnomBroju.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sAdresa", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = { "mjesto", "ulica",
    "broj", "dodatakKucnomBroju" })
public class SAdresa {

  @XmlElement(name = "Mjesto", required = true)
  protected String mjesto;
  @XmlElement(name = "Ulica", required = true)
  protected String ulica;
  @XmlElement(name = "Broj", required = true)
  protected String broj;
  // The only element here that is not marked required, so it may be left null.
  @XmlElement(name = "DodatakKucnomBroju")
  protected String dodatakKucnomBroju;

  /**
   * @return the mjesto
   */
  public String getMjesto() {
    return mjesto;
  }

  /**
   * @param value the mjesto to set
   */
  public void setMjesto(String value) {

    this.mjesto = value;
  }

  /**
   * @return the ulica
   */
  public String getUlica() {
    return ulica;
  }

  /**
   * @param value the ulica to set
   */
  public void setUlica(String value) {
    this.ulica = value;
  }

  /**
   * @return the broj
   */
  public String getBroj() {
    return broj;
  }

  /**
   * @param value the broj to set
   */
  public void setBroj(String value) {
    this.broj = value;
  }

  /**
   * @return the dodatakKucnomBroju
   */
  public String getDodatakKucnomBroju() {
    return dodatakKucnomBroju;
  }

  /**
   * @param value the dodatakKucnomBroju to set
   */
  public void setDodatakKucnomBroju(String value) {
    this.dodatakKucnomBroju = value;
  }

}
