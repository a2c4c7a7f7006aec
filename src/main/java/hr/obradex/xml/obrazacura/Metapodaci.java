package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access means JAXB reads and writes the fields directly, so the getters and setters below
 * are not used during marshalling.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sURAmetapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0", propOrder = { "naslov", "autor",
    "datum", "format", "jezik", "identifikator", "uskladjenost", "tip", "adresant" })
@XmlRootElement(name = "Metapodaci", namespace = "http://e-porezna.porezna-uprava.hr/sheme/Metapodaci/v2-0")
public class Metapodaci {

  // Every element here is marked required, but JAXB does not enforce that on marshal; a null field
  // is simply left out of the output.
  @XmlElement(name = "Naslov", required = true)
  protected SNaslovTemeljni naslov;
  @XmlElement(name = "Autor", required = true)
  protected SAutorTemeljni autor;
  @XmlElement(name = "Datum", required = true)
  protected SDatumTemeljni datum;
  @XmlElement(name = "Format", required = true)
  protected SFormatTemeljni format;
  @XmlElement(name = "Jezik", required = true)
  protected SJezikTemeljni jezik;
  @XmlElement(name = "Identifikator", required = true)
  protected SIdentifikatorTemeljni identifikator;
  // Holds SUskladjenost, not SUskladjenostTemeljni; the factory creates both types, so take care
  // which one is meant when filling this in.
  @XmlElement(name = "Uskladjenost", required = true)
  protected SUskladjenost uskladjenost;
  @XmlElement(name = "Tip", required = true)
  protected STipTemeljni tip;
  @XmlElement(name = "Adresant", required = true)
  protected SAdresantTemeljni adresant;

  /**
   * @return the naslov
   */
  public SNaslovTemeljni getNaslov() {
    return naslov;
  }

  /**
   * @param value the naslov to set
   */
  public void setNaslov(SNaslovTemeljni value) {
    this.naslov = value;
  }

  /**
   * @return the autor
   */
  public SAutorTemeljni getAutor() {
    return autor;
  }

  /**
   * @param value the autor to set
   */
  public void setAutor(SAutorTemeljni value) {
    this.autor = value;
  }

  /**
   * @return the datum
   */
  public SDatumTemeljni getDatum() {
    return datum;
  }

  /**
   * @param value the datum to set
   */
  public void setDatum(SDatumTemeljni value) {
    this.datum = value;
  }

  /**
   * @return the format
   */
  public SFormatTemeljni getFormat() {
    return format;
  }

  /**
   * @param value the format to set
   */
  public void setFormat(SFormatTemeljni value) {
    this.format = value;
  }

  /**
   * @return the jezik
   */
  public SJezikTemeljni getJezik() {
    return jezik;
  }

  /**
   * @param value the jezik to set
   */
  public void setJezik(SJezikTemeljni value) {
    this.jezik = value;
  }

  /**
   * @return the identifikator
   */
  public SIdentifikatorTemeljni getIdentifikator() {
    return identifikator;
  }

  /**
   * @param value the identifikator to set
   */
  public void setIdentifikator(SIdentifikatorTemeljni value) {
    this.identifikator = value;
  }

  /**
   * @return the uskladjenost
   */
  public SUskladjenost getUskladjenost() {
    return uskladjenost;
  }

  /**
   * @param value the uskladjenost to set
   */
  public void setUskladjenost(SUskladjenost value) {
    this.uskladjenost = value;
  }

  /**
   * @return the tip
   */
  public STipTemeljni getTip() {
    return tip;
  }

  /**
   * @param value the tip to set
   */
  public void setTip(STipTemeljni value) {
    this.tip = value;
  }

  /**
   * @return the adresant
   */
  public SAdresantTemeljni getAdresant() {
    return adresant;
  }

  /**
   * @param value the adresant to set
   */
  public void setAdresant(SAdresantTemeljni value) {
    this.adresant = value;
  }

}
