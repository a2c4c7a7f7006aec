package hr.obradex.ug.ug20p01;

/**
 * Allowances (tobrnak_ug with tnaknad_ug) per worker and kind, one section per organisational
 * unit in the range par[10]..par[11], for the runs par[8]..par[9]: Ug20p06_1 with its section of
 * the allowances per worker.
 */
public class Ug20p09_1 extends Ug20p06_1 {

  /**
   * Sets only inherited fields; sekcije holds the single letter K.
   */
  public Ug20p09_1() {
    naziv_liste = "Naknade za OJ";
    subject = "Naknade";
    sekcije = "K";
  }
}
