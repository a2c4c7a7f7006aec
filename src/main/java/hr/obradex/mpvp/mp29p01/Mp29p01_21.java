package hr.obradex.mpvp.mp29p01;

/** Rekapitulacija prometa po danima ,po vrstama prometa, po kasama iz TK: the till sales of Mp29p01_20 per day, payment type (tvrplac) and till (args as Mp29p01_11 fills them). */
public class Mp29p01_21 extends Mp29p01_20 {

  public Mp29p01_21() {
    naziv_cjenika = "Rek_prometa_TK_kase_";
    naslov = "Rekapitulacija prometa po danima ,po vrstama prometa, po kasama iz TK";
    // grupa and naslovi pair up by position, one head per grouping column. t3.nazplac comes from
    // the tvrplac join added below.
    grupa = new String[] {"t1.datz", "t1.sifplac", "t3.nazplac", "t1.sifkasa"};
    naslovi = new String[] {"Datum", "Pla}anje", "Naziv", "Kasa"};
    dodatniFrom = ", tvrplac t3";
    dodatniWhere = " and t3.poduzece = t1.poduzece and t3.sifplac = t1.sifplac";
  }
}
