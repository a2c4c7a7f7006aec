package hr.obradex.mpvp.mp38p01;

/** Povrat: the receipt lines of the supplier with a negative quantity (returns), as Mp38p01_1 prints it. */
public class Mp38p01_5 extends Mp38p01_1 {

  /**
   * There is one row per returned receipt line, sorted by article, date and receipt.
   */
  public Mp38p01_5(String[] args) {
    super(args, POVRAT);
  }
}
