package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po intervalima za artikle: the till sales of Mp35p01_20 per day and article (slot 19: the article marks). */
public class Mp35p01_22 extends Mp35p01_20 {

  public Mp35p01_22() {
    naziv_cjenika = "Rek_prometa_int_art_";
    naslov = "Rekapitulacija prometa po intervalima za artikle";
    // Rows are grouped by day, then article. nazart is grouped too, so it can fill the "Naziv
    // artikla" column beside each code.
    grupa = new String[] {"t1.datz", "t1.sifart", "t2.nazart"};
    naslovi = new String[] {"Datum", "Artikl", "Naziv artikla"};
    slotUvjeta = 19;
  }
}
