package hr.obradex.mpvp.pd01p01;

/** Prints the VAT return (tpdv) of a period on the form with the 23 % rows, as Pd01p03 does. */
public class Pd01p04_23 extends Pd01p03 {

  public Pd01p04_23(String[] args) {
    // The whole tpdv return, on the bundled image with the 23 % rows.
    super(args, true, true);
  }

  public static void main(String[] args) {
    try {
      new Pd01p04_23(args);
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }
}
