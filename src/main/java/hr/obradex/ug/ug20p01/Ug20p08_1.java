package hr.obradex.ug.ug20p01;

/**
 * Contributions from and on the gross (tobrplac_ug with tdoprino) of the contract workers per
 * contribution and rate, one section per organisational unit in the range par[10]..par[11], for the
 * runs par[8]..par[9]: Ug20p06_1 with its contribution sections and their total.
 */
public class Ug20p08_1 extends Ug20p06_1 {

  /**
   * Sets only inherited fields; sekcije holds the three letters B, D and J.
   */
  public Ug20p08_1() {
    naziv_liste = "Doprinosi za OJ";
    subject = "Doprinosi";
    sekcije = "BDJ";
  }
}
