package hr.obradex.mpvp.mp15p01;

import com.lowagie.text.Cell;

/**
 * Štampa FIS: the cash registers (tkase) of one company and shop with what their fiscal connection
 * uses: the path of the register, its user and its local path; printed as Mp15p01_5 prints the list.
 */
public class Mp15p01_51 extends Mp15p01_5 {

  /**
   * Only the fields change; stampa, Report0 and PageHead from Mp15p01_5 read them. The four arrays
   * must stay equal in length: five columns, widths 10+25+25+15+25 = 100.
   */
  public Mp15p01_51() {
    naziv_cjenika = "Kase_FIS_";
    subject = "[tampa kasa FIS";
    naslov = "Lista kasa - fiskalizacija";
    kolone = new String[] {"sifkasa", "naziv_kase", "path", "username", "path_local"};
    naslovi = new String[] {"Kasa", "Naziv kase", "Path", "Korisnik", "Lokalni path"};
    sirine = new float[] {10, 25, 25, 15, 25};
    poravnanje = new int[] {Cell.ALIGN_CENTER, Cell.ALIGN_LEFT, Cell.ALIGN_LEFT, Cell.ALIGN_LEFT, Cell.ALIGN_LEFT};
  }

  /** args[0] is the company, args[3] the shop. */
  public static void main(String[] args) {
    new Mp15p01_51().stampa(args);
  }
}
