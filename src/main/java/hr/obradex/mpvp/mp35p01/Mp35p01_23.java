package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po artiklima za interval: the till sales of Mp35p01_20 per article over the date range (slot 19: the article marks). */
public class Mp35p01_23 extends Mp35p01_20 {

  public Mp35p01_23() {
    naziv_cjenika = "Rek_prometa_art_";
    naslov = "Rekapitulacija prometa po artiklima za interval";
    // This gives one row per article over the whole range. Name and unit are grouped too, so each
    // has its own column.
    grupa = new String[] {"t1.sifart", "t2.nazart", "t2.jmjere"};
    naslovi = new String[] {"Artikl", "Naziv artikla", "JM"};
    slotUvjeta = 19;
  }
}
