package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;

/**
 * Rekapitulacija sati za preraspodjelu i godišnjih odmora - iz obrade: the report of Od10p07_61 on
 * the hours of the calculation (tradsat) instead of the daily entry.
 */
public class Od10p07_63 extends Od10p07_61 {

	public Od10p07_63(String[] args) throws BMException {
		super(args);
	}

	@Override
	protected String izvor() {
		// A plain table name with the same five columns. It is spliced after "from" and aliased
		// t1.
		return "tradsat";
	}
}
