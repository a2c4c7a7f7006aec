package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po intervalima za PLU-ove: the till sales of Mp35p01_20 per day and PLU (slot 19: the article marks). */
public class Mp35p01_24 extends Mp35p01_20 {

  public Mp35p01_24() {
    naziv_cjenika = "Rek_prometa_int_plu_";
    naslov = "Rekapitulacija prometa po intervalima za PLU-ove";
    // Rows are keyed on t1.plu, so one article sold under two PLUs gives two rows per day.
    grupa = new String[] {"t1.datz", "t1.plu", "t2.nazart"};
    naslovi = new String[] {"Datum", "PLU", "Naziv artikla"};
    slotUvjeta = 19;
  }
}
