package hr.obradex.mpvp.mp38p01;

/** Kroz vi\u0161e godina: what came in from the supplier per article and year of the receipts, as Mp38p01_1 prints it. */
public class Mp38p01_4 extends Mp38p01_1 {

  /**
   * Rows are grouped and sorted by article, then by receipt year (godpri).
   */
  public Mp38p01_4(String[] args) {
    super(args, GODINE);
  }
}
