package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;

import java.sql.ResultSet;

/** Rekapitulacija poreza za promet: the till sales of Mp35p01_20 per tax of the articles, split into base and tax at the rate in force (tporstop, status 0, latest date). */
public class Mp35p01_26 extends Mp35p01_20 {

  public Mp35p01_26() {
    naziv_cjenika = "Rek_poreza_";
    naslov = "Rekapitulacija poreza za promet";
    grupa = new String[] {"t2.sifpor", "s.stopa1"};
    naslovi = new String[] {"Porez", "Stopa %"};
    slotUvjeta = -1;
    // A left join keeps articles with no matching rate row, summed under a null stopa. The
    // subquery picks the latest datum_vazenja among status 0 rows.
    dodatniFrom = " left join tporstop s on s.poduzece = t2.poduzece and s.sifpor = t2.sifpor and s.status = 0"
        + " and s.datum_vazenja = (select max(x.datum_vazenja) from tporstop x where x.poduzece = t2.poduzece"
        + " and x.sifpor = t2.sifpor and x.status = 0)";
  }

  protected String[] nasloviIznosa() {
    return new String[] {"Osnovica", "Porez", "Ukupno"};
  }

  /**
   * The amounts include tax: porez = ukupno·stopa/(100+stopa). For example, 125.00 at 25 % gives
   * 25.00 tax and 100.00 base.
   */
  protected double[] red(ResultSet rs) throws Exception {
    double ukupno = Fun.myGetDouble(rs, "vrijednost");
    double stopa = Fun.myGetDouble(rs, "stopa1");
    double porez = Fun.round(ukupno * stopa / (100 + stopa), 2);
    // The base is the remainder, so base plus tax equals ukupno after rounding.
    return new double[] {ukupno - porez, porez, ukupno};
  }
}
