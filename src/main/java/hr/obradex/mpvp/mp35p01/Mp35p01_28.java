package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po robnim grupama za interval: the till sales of Mp35p01_20 per goods group (args as Mp35p01_18 fills them, slots 7 to 14). */
public class Mp35p01_28 extends Mp35p01_20 {

  public Mp35p01_28() {
    naziv_cjenika = "Rek_prometa_robgrup_";
    naslov = "Rekapitulacija prometa po robnim grupama za interval";
    grupa = new String[] {"t2.sifrogr", "t3.nazrogr"};
    naslovi = new String[] {"Grupa", "Naziv robne grupe"};
    slotUvjeta = -1;
    // This is a plain comma join with the condition below, so sales of articles whose sifrogr has
    // no trobgrup row drop out.
    dodatniFrom = ", trobgrup t3";
    dodatniWhere = " and t3.poduzece = t2.poduzece and t3.sifrogr = t2.sifrogr";
  }
}
