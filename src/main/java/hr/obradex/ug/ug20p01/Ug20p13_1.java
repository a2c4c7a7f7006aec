package hr.obradex.ug.ug20p01;

/**
 * Recapitulation of the allowances (tobrnak_ug with tnaknad_ug) per kind, one section per
 * organisational unit in the range par[10]..par[11], for the runs par[8]..par[9]: Ug20p06_1 with
 * its allowance section.
 */
public class Ug20p13_1 extends Ug20p06_1 {

  public Ug20p13_1() {
    naziv_liste = "Rekapitulacija naknada za OJ";
    subject = "Rekapitulacija naknada";
    // Only section C, the allowance section, of the Ug20p06_1 listing is printed.
    sekcije = "C";
  }
}
