package hr.obradex.mpvp.mp38p01;

/** Za naru\u010diti+ulaz: the articles to order with what came in from the supplier, as Mp38p01_1 prints it. */
public class Mp38p01_31 extends Mp38p01_1 {

  /**
   * This uses the same below-minimum filter as Mp38p01_3, but also shows the received quantity and
   * values.
   */
  public Mp38p01_31(String[] args) {
    super(args, NARUCITI_ULAZ);
  }
}
