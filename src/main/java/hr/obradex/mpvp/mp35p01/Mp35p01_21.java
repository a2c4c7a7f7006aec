package hr.obradex.mpvp.mp35p01;

/** Rekapitulacija prometa po kasama: the till sales of Mp35p01_20 summed per till (args as Mp35p01_11 fills them, slots 7 to 18). */
public class Mp35p01_21 extends Mp35p01_20 {

  public Mp35p01_21() {
    naziv_cjenika = "Rek_prometa_kase_";
    naslov = "Rekapitulacija prometa po kasama";
    // grupa and naslovi pair up by position, one heading per grouping expression; here the till
    // alone.
    grupa = new String[] {"t1.sifkasa"};
    naslovi = new String[] {"Kasa"};
    slotUvjeta = -1;
  }
}
