package hr.obradex.mpvp.pd11p01;

import hr.obradex.mpvp.pd41p01.Pd43p01_1;
import hr.obradex.util.BMException;

/**
 * Writes the VAT return of the period (tpdv) as XML as Pd43p01_1 does: the old return's rows pXY
 * (and their base/tax pairs pXY1/pXY2, the 23 % pairs added to their row) as the form's data XY.
 */
public class Pd13p01_1 extends Pd43p01_1 {

	public Pd13p01_1(String[] args) throws BMException {
		super(args);
	}

	/**
	 * Source rows come from the period totals in tpdv, not from the tpdvsta items.
	 */
	@Override
	protected String tablica() {
		return "tpdv";
	}

	@Override
	protected String[][] podaci() {
		return STARI_OBRAZAC;
	}
}
