package hr.obradex.mpvp.mp38p01;

/** Kumulativ za dobavlja\u010da with the till sales of the articles in the date range (Sa prodajom), as Mp38p01_1 prints it. */
public class Mp38p01_2 extends Mp38p01_1 {

  /**
   * PRODAJA adds the sold quantity and value after the receipt columns.
   */
  public Mp38p01_2(String[] args) {
    super(args, PRODAJA);
  }
}
