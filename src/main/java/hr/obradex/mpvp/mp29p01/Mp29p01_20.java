package hr.obradex.mpvp.mp29p01;

import hr.obradex.mpvp.mp35p01.Mp35p01_20;
import hr.obradex.util.Fun;

import java.util.List;

/**
 * Rekapitulacija prometa po danima iz TK: the till sales (tpluret) of the shop and year summed per
 * day, as Mp35p01_20 prints them. args, as Mp29p01_10 fills them: 7/8 till, 9/10 payment type,
 * 11/12 dates (dateFormat text).
 */
public class Mp29p01_20 extends Mp35p01_20 {

  public Mp29p01_20() {
    naziv_cjenika = "Rek_prometa_TK_";
    naslov = "Rekapitulacija prometa po danima iz TK";
  }

  /**
   * Values must be added to vrijednosti in the order of their ? in the returned text. The two
   * dates go in last, to match "datz between ? and ?".
   */
  protected String uvjeti(String[] args, List<Object> vrijednosti) {
    String where = izmedju(args, 7, "t1.sifkasa", vrijednosti) + izmedju(args, 9, "t1.sifplac", vrijednosti);
    vrijednosti.add(Fun.To_Date(args[11].trim(), dateFormat));
    vrijednosti.add(Fun.To_Date(args[12].trim(), dateFormat));
    return where + " and t1.datz between ? and ?";
  }

  /**
   * The subtitle shows the shop, the till range and the date range, but not the payment range.
   */
  protected String podnaslov(String[] args) {
    return "TRGOVINA: " + args[3].trim() + "   od kase " + args[7].trim() + " do " + args[8].trim() + "   od datuma "
        + args[11].trim() + " do " + args[12].trim();
  }
}
