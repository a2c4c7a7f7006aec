package hr.obradex.mpvp.mp29p01;

/** Rekapitulacija prometa po danima i vrstama prometa iz TK: the till sales of Mp29p01_20 per day and payment type (tvrplac) (args as Mp29p01_12 fills them). */
public class Mp29p01_22 extends Mp29p01_20 {

  public Mp29p01_22() {
    naziv_cjenika = "Rek_prometa_TK_vrste_";
    naslov = "Rekapitulacija prometa po danima i vrstama prometa iz TK";
    // This is the same as Mp29p01_21 without the till column, so the sums cover all tills of the
    // range.
    grupa = new String[] {"t1.datz", "t1.sifplac", "t3.nazplac"};
    naslovi = new String[] {"Datum", "Pla}anje", "Naziv"};
    dodatniFrom = ", tvrplac t3";
    dodatniWhere = " and t3.poduzece = t1.poduzece and t3.sifplac = t1.sifplac";
  }
}
