package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;

/**
 * Payment delay by intervals of Sk06p24: the report of Sk06p20 over the open links (args[18]
 * "Otvorene stavke") or over every link with an invoice, closed ones too ("Sve stavke").
 */
public class Sk06p24_1 extends Sk06p20_1 {

	public Sk06p24_1(String[] args) throws BMException {
		// Only the exact text "Sve stavke" in args[18] includes closed links. Any other value,
		// even with other case or spaces, keeps only the open ones.
		super(args, null, null, false, args[18].compareTo("Sve stavke") == 0, args[17]);
	}
}
