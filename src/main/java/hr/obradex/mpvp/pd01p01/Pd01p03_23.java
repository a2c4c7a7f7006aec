package hr.obradex.mpvp.pd01p01;

/** Prints one item of the VAT return (tpdvsta) on the form with the 23 % rows, as Pd01p03 does. */
public class Pd01p03_23 extends Pd01p03 {

  public Pd01p03_23(String[] args) {
    // One tpdvsta item, on the form with the 23 % rows, rows 20 points apart.
    super(args, false, true);
  }

  public static void main(String[] args) {
    try {
      new Pd01p03_23(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
