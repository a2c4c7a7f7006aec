package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po PLU-ovima za interval: the till sales of Mp35p01_20 per PLU over the date range (slot 19: the article marks). */
public class Mp35p01_25 extends Mp35p01_20 {

  public Mp35p01_25() {
    naziv_cjenika = "Rek_prometa_plu_";
    naslov = "Rekapitulacija prometa po PLU-ovima za interval";
    // Rows are keyed on PLU alone, so the date range sums into one row per PLU and name.
    grupa = new String[] {"t1.plu", "t2.nazart"};
    naslovi = new String[] {"PLU", "Naziv artikla"};
    slotUvjeta = 19;
  }
}
