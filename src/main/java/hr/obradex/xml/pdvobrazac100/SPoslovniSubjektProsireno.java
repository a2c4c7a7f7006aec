package hr.obradex.xml.pdvobrazac100;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *               Proširena informacije poslovnog subjekta
 *             
 * 
 * <p>Java class for sPoslovniSubjektProsireno complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPoslovniSubjektProsireno", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacPDV/v10-0", propOrder = {
  "naziv",
  "ime",
  "prezime",
  "pdvid",
  "oib",
  "adresa"
})
public class SPoslovniSubjektProsireno {

  // Naziv, Ime and Prezime are all optional, so either a name or a given name and surname can be
  // sent; nothing here enforces which.
  @XmlElement(name = "Naziv")
  protected String naziv;
  @XmlElement(name = "Ime")
  protected String ime;
  @XmlElement(name = "Prezime")
  protected String prezime;
  // PDVID and OIB are both optional; the code does not require either one.
  @XmlElement(name = "PDVID")
  protected String pdvid;
  @XmlElement(name = "OIB")
  protected String oib;
  // Only the address is required in this type; a null fails schema validation.
  @XmlElement(name = "Adresa", required = true)
  protected SAdresa adresa;

  /**
   * Gets the value of the naziv property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getNaziv() {
      return naziv;
  }

  /**
   * Sets the value of the naziv property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setNaziv(String value) {
      this.naziv = value;
  }

  /**
   * Gets the value of the ime property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getIme() {
      return ime;
  }

  /**
   * Sets the value of the ime property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setIme(String value) {
      this.ime = value;
  }

  /**
   * Gets the value of the prezime property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getPrezime() {
      return prezime;
  }

  /**
   * Sets the value of the prezime property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPrezime(String value) {
      this.prezime = value;
  }

  /**
   * Gets the value of the pdvid property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getPDVID() {
      // The accessor names keep the upper-case element names PDVID and OIB rather than bean-style
      // casing.
      return pdvid;
  }

  /**
   * Sets the value of the pdvid property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setPDVID(String value) {
      this.pdvid = value;
  }

  /**
   * Gets the value of the oib property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getOIB() {
      return oib;
  }

  /**
   * Sets the value of the oib property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setOIB(String value) {
      this.oib = value;
  }

  /**
   * Gets the value of the adresa property.
   * 
   * @return
   *     possible object is
   *     {@link SAdresa }
   *     
   */
  public SAdresa getAdresa() {
      return adresa;
  }

  /**
   * Sets the value of the adresa property.
   * 
   * @param value
   *     allowed object is
   *     {@link SAdresa }
   *     
   */
  public void setAdresa(SAdresa value) {
      this.adresa = value;
  }

}
