package hr.obradex.gk.gk07p02;

import hr.obradex.util.BMException;

/** Spisak prometa po prvih x znamenki konta sa zbrojevima sintetike, grupe i klase (args[17]-args[20]). */
public class Gk07p02_212 extends Gk07p02_202 {

	public Gk07p02_212(String[] args) throws BMException {
		// Reads the line and level switches from args[17]-args[20].
		super(args, true, "", 0, 0, true);
	}
}
