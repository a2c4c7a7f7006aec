package hr.obradex.ug.ug20p01;

/**
 * Recapitulation of the gross per kind of hours (tradsat_ug) of the contract workers, one
 * section per organisational unit (torgjed level 50 owner) in the unit range par[10]..par[11], for
 * the runs par[8]..par[9]: Ug20p06_1 with its hours section.
 */
public class Ug20p07_1 extends Ug20p06_1 {

  /**
   * Sets just three inherited fields; all report logic is inherited from Ug20p06_1.
   */
  public Ug20p07_1() {
    naziv_liste = "Rekapitulacija bruta za OJ";
    subject = "Rekapitulacija bruta";
    sekcije = "A";
  }
}
