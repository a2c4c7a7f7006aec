/*
 * Binds the metadata block of the form: nine wrapper elements, each holding one text, date or
 * coded value with its own dc attribute, written in a fixed order from title to addressee. The
 * root annotation lets the block also be marshalled on its own; inside ObrazacPDV the field's
 * element name and namespace apply instead.
 */
package hr.obradex.xml.pdvobrazac90;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The schema type name differs from the element name; propOrder, not declaration order, sets the
 * output order, and each entry must name a field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sPDVmetapodaci", propOrder = {
    "naslov",
    "autor",
    "datum",
    "format",
    "jezik",
    "identifikator",
    "uskladjenost",
    "tip",
    "adresant"
})
@XmlRootElement(name = "Metapodaci")
public class Metapodaci {

  // Every child is marked required, but a null field is omitted rather than rejected when
  // marshalling, so a complete block needs all nine set.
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
  @XmlElement(name = "Uskladjenost", required = true)
  protected SUskladjenost uskladjenost;
  @XmlElement(name = "Tip", required = true)
  protected STipTemeljni tip;
  @XmlElement(name = "Adresant", required = true)
  protected SAdresantTemeljni adresant;

  // The accessors only store and return references; the wrapper objects are shared with the
  // caller, not copied.
  public SNaslovTemeljni getNaslov() {
    return naslov;
  }

  public void setNaslov(SNaslovTemeljni value) {
    this.naslov = value;
  }

  public SAutorTemeljni getAutor() {
    return autor;
  }

  public void setAutor(SAutorTemeljni value) {
    this.autor = value;
  }

  public SDatumTemeljni getDatum() {
    return datum;
  }

  public void setDatum(SDatumTemeljni value) {
    this.datum = value;
  }

  public SFormatTemeljni getFormat() {
    return format;
  }

  public void setFormat(SFormatTemeljni value) {
    this.format = value;
  }

  public SJezikTemeljni getJezik() {
    return jezik;
  }

  public void setJezik(SJezikTemeljni value) {
    this.jezik = value;
  }

  public SIdentifikatorTemeljni getIdentifikator() {
    return identifikator;
  }

  public void setIdentifikator(SIdentifikatorTemeljni value) {
    this.identifikator = value;
  }

  public SUskladjenost getUskladjenost() {
    return uskladjenost;
  }

  public void setUskladjenost(SUskladjenost value) {
    this.uskladjenost = value;
  }

  public STipTemeljni getTip() {
    return tip;
  }

  public void setTip(STipTemeljni value) {
    this.tip = value;
  }

  public SAdresantTemeljni getAdresant() {
    return adresant;
  }

  public void setAdresant(SAdresantTemeljni value) {
    this.adresant = value;
  }
}
