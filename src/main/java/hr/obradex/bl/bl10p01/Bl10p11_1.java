package hr.obradex.bl.bl10p01;

/** Lista deviznih uplatnica (tblaga, tip broja 1, s devizom i deviznim iznosom); kao Bl10p01_1, s istim argumentima. */
public class Bl10p11_1 extends Bl10p01_1 {

  public Bl10p11_1() {
    naziv_liste = "Listanje_dev_uplatnica_";
    naslov = "LISTA DEVIZNIH UPLATNICA";
    // Keeps only rows with nonzero dev and marks the list as foreign-currency.
    uvjet = " and dev <> 0";
    devizno = true;
  }
}
