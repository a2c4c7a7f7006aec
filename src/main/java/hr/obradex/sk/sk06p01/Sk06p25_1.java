package hr.obradex.sk.sk06p01;

import hr.obradex.util.BMException;

/**
 * Payment delay by intervals - Zbirno (Sk06p25): the partners' totals of the open links on the day
 * args[7], without filters; args[8] names the CSV file (empty = none).
 */
public class Sk06p25_1 extends Sk06p20_1 {

	public Sk06p25_1(String[] args) throws BMException {
		// The fifth argument is fixed at false. That is where Sk06p24_1 passes its "Sve stavke"
		// choice, so closed links are never included here.
		super(args, null, null, true, false, args[8]);
	}
}
