package hr.obradex.bl.bl10p01;

/** Lista deviznih isplatnica (tblaga, tip broja 2, s devizom i deviznim iznosom); kao Bl10p01_1, s istim argumentima. */
public class Bl10p12_1 extends Bl10p01_1 {

  public Bl10p12_1() {
    naziv_liste = "Listanje_dev_isplatnica_";
    naslov = "LISTA DEVIZNIH ISPLATNICA";
    // Tip broja 2 combined with dev <> 0 gives foreign-currency payouts.
    w_tipbroja = 2;
    uvjet = " and dev <> 0";
    devizno = true;
  }
}
