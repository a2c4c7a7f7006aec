package hr.obradex.mpvp.mp35p01;

import hr.obradex.util.Fun;

import java.util.List;

/** Rekapitulacija prometa po dobavlja\u010du-DOBART: the till sales of Mp35p01_20 per article of the supplier's articles (tdobart_mp); args as Mp35p01_17 fills them: 7 supplier, 8/9 dates. */
public class Mp35p01_27 extends Mp35p01_20 {

  public Mp35p01_27() {
    naziv_cjenika = "Rek_prometa_dob_";
    naslov = "Rekapitulacija prometa po dobavlja~u-DOBART";
    grupa = new String[] {"t1.sifart", "t2.nazart"};
    naslovi = new String[] {"Artikl", "Naziv artikla"};
    slotUvjeta = -1;
  }

  /**
   * Values go in the order of the four placeholders: both dates, the company (args[0]), then the
   * supplier (args[7]).
   */
  protected String uvjeti(String[] args, List<Object> vrijednosti) {
    vrijednosti.add(Fun.To_Date(args[8].trim(), dateFormat));
    vrijednosti.add(Fun.To_Date(args[9].trim(), dateFormat));
    vrijednosti.add(Integer.valueOf(args[0].trim()));
    vrijednosti.add(Integer.valueOf(args[7].trim()));
    // Only articles that tdobart_mp lists for this supplier are counted.
    return " and t1.datz between ? and ? and t1.sifart in (select sifart from tdobart_mp where poduzece = ? and sifpart = ?)";
  }

  protected String podnaslov(String[] args) {
    return "TRGOVINA: " + args[3].trim() + "   dobavlja~ " + args[7].trim() + "   od datuma " + args[8].trim() + " do " + args[9].trim();
  }
}
