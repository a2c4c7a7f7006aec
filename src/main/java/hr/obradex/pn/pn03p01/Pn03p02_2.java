package hr.obradex.pn.pn03p01;

import hr.obradex.util.BMException;

/**
 * Pn03p02_1's summary with each worker's orders listed before his vehicle rows (Pn03p02's
 * Štampa-detaljna): number, date, place, kilometres, mileage amount and purpose of every order.
 */
public class Pn03p02_2 extends Pn03p02_1 {

	public Pn03p02_2(String[] args) throws BMException {
		// Passing true selects the detailed print, which lists each worker's orders before his
		// vehicle rows.
		super(args, true);
	}
}
