package hr.obradex.xml.obrazacura;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Registry JAXB uses to create the element classes in this package; a type added to the package
 * without a create method here may not be found by a context built from this package.
 */
@XmlRegistry
public class ObjectFactory {

  /**
   * JAXB needs a public no-argument constructor to instantiate the registry.
   */
  public ObjectFactory() {
  }

  /**
   * @return the obrazacURA
   */
  public ObrazacURA createObrazacURA() {
    // Each create method returns a new empty instance; no fields are filled in, so required
    // elements and dc attributes stay null until set.
    return new ObrazacURA();
  }

  /**
   * @return the metapodaci
   */
  public Metapodaci createMetapodaci() {
    return new Metapodaci();
  }

  /**
   * @return the sNaslovTemeljni
   */
  public SNaslovTemeljni createSNaslovTemeljni() {
    return new SNaslovTemeljni();
  }

  /**
   * @return the sAutorTemeljni
   */
  public SAutorTemeljni createSAutorTemeljni() {
    return new SAutorTemeljni();
  }

  /**
   * @return the sDatumTemeljni
   */
  public SDatumTemeljni createSDatumTemeljni() {
    return new SDatumTemeljni();
  }

  /**
   * @return the sFormatTemeljni
   */
  public SFormatTemeljni createSFormatTemeljni() {
    return new SFormatTemeljni();
  }

  /**
   * @return the sJezikTemeljni
   */
  public SJezikTemeljni createSJezikTemeljni() {
    return new SJezikTemeljni();
  }

  /**
   * @return the sIdentifikatorTemeljni
   */
  public SIdentifikatorTemeljni createSIdentifikatorTemeljni() {
    return new SIdentifikatorTemeljni();
  }

  /**
   * @return the sUskladjenost
   */
  public SUskladjenost createSUskladjenost() {
    return new SUskladjenost();
  }

  /**
   * @return the sTipTemeljni
   */
  public STipTemeljni createSTipTemeljni() {
    return new STipTemeljni();
  }

  /**
   * @return the sAdresantTemeljni.
   */
  public SAdresantTemeljni createSAdresantTemeljni() {
    return new SAdresantTemeljni();
  }

  /**
   * @return the sZaglavlje
   */
  public SZaglavlje createSZaglavlje() {
    return new SZaglavlje();
  }

  /**
   * @return the sTijelo
   */
  public STijelo createSTijelo() {

    return new STijelo();
  }

  /**
   * @return the sRazdoblje
   */
  public SRazdoblje createSRazdoblje() {
    return new SRazdoblje();
  }

  /**
   * @return the sAdresa
   */
  public SAdresa createSAdresa() {
    return new SAdresa();
  }

  /**
   * @return the sPorezniObveznik
   */
  public SPorezniObveznik createSPorezniObveznik() {
    return new SPorezniObveznik();
  }

  /**
   * @return the sPoslovniSubjekt
   */
  public SPoslovniSubjekt createSPoslovniSubjekt() {
    return new SPoslovniSubjekt();
  }

  /**
   * @return the sIspunjavatelj
   */
  public SIspunjavatelj createSIspunjavatelj() {
    return new SIspunjavatelj();
  }

  /**
   * @return the sRacuniList
   */
  public SRacuniList createSRacuniList() {
    return new SRacuniList();
  }

  /**
   * @return the sRacun
   */
  public SRacun createSRacun() {
    return new SRacun();
  }

  /**
   * @return the sRacuniUkupno
   */
  public SRacuniUkupno createSRacuniUkupno() {
    return new SRacuniUkupno();
  }

  /**
   * @return the sIzvorTemeljni
   */
  public SIzvorTemeljni createSIzvorTemeljni() {
    return new SIzvorTemeljni();
  }

  /**
   * @return the sOdnosTemeljni
   */
  public SOdnosTemeljni createSOdnosTemeljni() {
    return new SOdnosTemeljni();
  }

  /**
   * @return the sUskladjenostTemeljni
   */
  public SUskladjenostTemeljni createSUskladjenostTemeljni() {
    return new SUskladjenostTemeljni();
  }

}
