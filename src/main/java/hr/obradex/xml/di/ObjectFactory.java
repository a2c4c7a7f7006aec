/*
 * Registers the form's bindable types with JAXB. A context built from this class or its package
 * learns each type from a factory method's return type. Each method returns a new, empty instance,
 * so every field starts null and the getters that have defaults report those defaults until a
 * value is set.
 */
package hr.obradex.xml.di;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

  /**
   * JAXB needs this no-argument constructor to create the registry; the class keeps no state, so
   * one instance can serve any number of calls.
   */
  public ObjectFactory() {
  }

  /**
   * These methods only create objects and never wire them together; create the root first and
   * attach its children through setters.
   */
  public ObrazacDI createObrazacDI() {
    return new ObrazacDI();
  }

  public Metapodaci createMetapodaci() {
    return new Metapodaci();
  }

  public SNaslovTemeljni createSNaslovTemeljni() {
    return new SNaslovTemeljni();
  }

  public SAutorTemeljni createSAutorTemeljni() {
    return new SAutorTemeljni();
  }

  public SDatumTemeljni createSDatumTemeljni() {
    return new SDatumTemeljni();
  }

  public SFormatTemeljni createSFormatTemeljni() {
    return new SFormatTemeljni();
  }

  public SJezikTemeljni createSJezikTemeljni() {
    return new SJezikTemeljni();
  }

  public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
    return new SIdentifikatorTemeljni();
  }

  public SUskladjenost createSUskladjenost() {
    return new SUskladjenost();
  }

  public STipTemeljni createSTipTemeljni() {
    return new STipTemeljni();
  }

  public SAdresantTemeljni createSAdresantTemeljni() {
    return new SAdresantTemeljni();
  }

  public SZaglavlje createSZaglavlje() {
    return new SZaglavlje();
  }

  public STijelo createSTijelo() {
    return new STijelo();
  }

  public SRazdoblje createSRazdoblje() {
    return new SRazdoblje();
  }

  public SPoslovniSubjekt createSPoslovniSubjekt() {
    return new SPoslovniSubjekt();
  }

  public SAdresa createSAdresa() {
    return new SAdresa();
  }

  public SObracunSastavio createSObracunSastavio() {
    return new SObracunSastavio();
  }

  public SStavke createSStavke() {
    return new SStavke();
  }

  public SStavka createSStavka() {
    return new SStavka();
  }

  public SIzvorTemeljni createSIzvorTemeljni() {
    return new SIzvorTemeljni();
  }

  public SOdnosTemeljni createSOdnosTemeljni() {
    return new SOdnosTemeljni();
  }

  public SUskladjenostTemeljni createSUskladjenostTemeljni() {
    return new SUskladjenostTemeljni();
  }
}
