package hr.obradex.gk.gk24p01;

import hr.obradex.gk.gk07p02.Gk07p02_202;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

/**
 * Spisak prometa po prvih x znamenki konta za izvore financiranja (sifizvor) od args[17] do
 * args[18]; bez izvora (oba 0) lista sve.
 */
public class Gk24p02_1 extends Gk07p02_202 {

	public Gk24p02_1(String[] args) throws BMException {
		// If both bounds are 0, an empty filter is passed. Otherwise a between clause on
		// t1.sifizvor is passed, so both bounds are inclusive.
		super(args, false, Fun.Str2Int(args[17].trim()) == 0 && Fun.Str2Int(args[18].trim()) == 0 ? "" : " and t1.sifizvor between ? and ? ",
				Fun.Str2Int(args[17].trim()), Fun.Str2Int(args[18].trim()), true);
	}
}
