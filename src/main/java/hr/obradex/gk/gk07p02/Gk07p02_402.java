package hr.obradex.gk.gk07p02;

import hr.obradex.util.BMException;

import hr.obradex.util.Fun;

/** Spisak prometa po prvih x znamenki konta za šifre (sifra1) od args[15] do args[16]. */
public class Gk07p02_402 extends Gk07p02_202 {

	public Gk07p02_402(String[] args) throws BMException {
		// Both bounds fill the between placeholders, so both end codes are included.
		super(args, false, " and t1.sifra1 between ? and ? ", Fun.Str2Int(args[15].trim()), Fun.Str2Int(args[16].trim()), false);
	}
}
