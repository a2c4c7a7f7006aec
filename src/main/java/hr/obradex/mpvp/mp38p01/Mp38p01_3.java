package hr.obradex.mpvp.mp38p01;

/** Za naru\u010diti: the supplier's articles whose stock is below their minimum, with the quantity to order; args[18] "1" adds their sales, as Mp38p01_1 prints it. */
public class Mp38p01_3 extends Mp38p01_1 {

  /**
   * The amount to order is maxzal (or minzal when maxzal is 0) minus stock.
   */
  public Mp38p01_3(String[] args) {
    super(args, NARUCITI);
  }
}
