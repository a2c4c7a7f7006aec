package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;

/**
 * Rekapitulacija potraživanja od kupaca of Sk06p26: the same window and parameters as Sk06p23, so
 * the same report.
 */
public class Sk06p26_1 extends Sk06p23_1 {

	public Sk06p26_1(String[] args) throws BMException {
		// Every argument goes to Sk06p23_1 unchanged, so any change there changes this report as
		// well.
		super(args);
	}
}
