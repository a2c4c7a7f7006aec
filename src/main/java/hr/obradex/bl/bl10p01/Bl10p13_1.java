package hr.obradex.bl.bl10p01;

/** Lista uplatnica po partnerima (args[14] do args[15]) sa zbrojem po partneru; kao Bl10p01_1. */
public class Bl10p13_1 extends Bl10p01_1 {

  public Bl10p13_1() {
    naziv_liste = "Listanje_uplatnica_partneri_";
    naslov = "LISTA UPLATNICA PO PARTNERIMA";
    // Groups by partner, with the partner range taken from args[14] and args[15].
    po_partneru = true;
  }
}
