package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Adresa is required here; the other elements are optional and are written in propOrder
 * sequence when not null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPorezniObveznik", namespace = "http://e-porezna.porezna-uprava.hr/sheme/zahtjevi/ObrazacURA/v2-0", propOrder = {
    "pdvid", "oib", "ime", "prezime", "naziv", "adresa", "podrucjeDjelatnosti", "sifraDjelatnosti" })
public class SPorezniObveznik {

  // The field names pdvid and oib are what propOrder lists, while the accessors are named getPDVID
  // and getOIB; renaming a field means updating propOrder too.
  @XmlElement(name = "PDVID")
  protected String pdvid;
  @XmlElement(name = "OIB")
  protected String oib;
  @XmlElement(name = "Ime")
  protected String ime;
  @XmlElement(name = "Prezime")
  protected String prezime;
  @XmlElement(name = "Naziv")
  protected String naziv;
  // The single required child, so an instance is expected to carry an address whatever else is
  // left null.
  @XmlElement(name = "Adresa", required = true)
  protected SAdresa adresa;
  @XmlElement(name = "PodrucjeDjelatnosti")
  protected String podrucjeDjelatnosti;
  @XmlElement(name = "SifraDjelatnosti")
  protected String sifraDjelatnosti;

  /**
   * @return the PDVID
   */
  public String getPDVID() {
    return pdvid;
  }

  /**
   * @param value the PDVID to set
   */
  public void setPDVID(String value) {
    this.pdvid = value;
  }

  /**
   * @return the OIB
   */
  public String getOIB() {
    return oib;
  }

  /**
   * @param value the OIB to set
   */
  public void setOIB(String value) {

    this.oib = value;
  }

  /**
   * @return the ime
   */
  public String getIme() {
    return ime;
  }

  /**
   * @param value the ime to set
   */
  public void setIme(String value) {
    this.ime = value;
  }

  /**
   * @return the prezime
   */
  public String getPrezime() {
    return prezime;
  }

  /**
   * @param value the prezime to set
   */
  public void setPrezime(String value) {
    this.prezime = value;
  }

  /**
   * @return the naziv
   */
  public String getNaziv() {
    return naziv;
  }

  /**
   * @param value the naziv to set
   */
  public void setNaziv(String value) {
    this.naziv = value;
  }

  /**
   * @return the adresa
   */
  public SAdresa getAdresa() {
    return adresa;
  }

  /**
   * @param value the adresa to set
   */
  public void setAdresa(SAdresa value) {
    this.adresa = value;
  }

  /**
   * @return the podrucjeDjelatnosti
   */
  public String getPodrucjeDjelatnosti() {
    return podrucjeDjelatnosti;
  }

  /**
   * @param value the podrucjeDjelatnosti to set
   */
  public void setPodrucjeDjelatnosti(String value) {
    this.podrucjeDjelatnosti = value;
  }

  /**
   * @return the sifraDjelatnosti
   */
  public String getSifraDjelatnosti() {
    return sifraDjelatnosti;
  }

  /**
   * @param value the sifraDjelatnosti to set
   */
  public void setSifraDjelatnosti(String value) {
    this.sifraDjelatnosti = value;
  }

}
