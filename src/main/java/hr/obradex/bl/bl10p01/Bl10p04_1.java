package hr.obradex.bl.bl10p01;

/** Lista pologa: uplatnice u kunama (tblaga, tip broja 1, bez devize); kao Bl10p01_1, s istim argumentima. */
public class Bl10p04_1 extends Bl10p01_1 {

  public Bl10p04_1() {
    naziv_liste = "Listanje_pologa_";
    naslov = "LISTA POLOGA";
    // Keeps only rows with dev = 0.
    uvjet = " and dev = 0";
  }
}
