package hr.obradex.bl.bl10p01;

/** Lista isplatnica (tblaga, tip broja 2): kao Bl10p01_1, s istim argumentima. */
public class Bl10p02_1 extends Bl10p01_1 {

  public Bl10p02_1() {
    naziv_liste = "Listanje_isplatnica_";
    naslov = "LISTA ISPLATNICA";
    // Selects rows of tip broja 2 in place of the parent's value.
    w_tipbroja = 2;
  }
}
