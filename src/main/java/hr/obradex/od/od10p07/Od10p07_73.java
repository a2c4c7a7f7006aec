package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;

/**
 * Rekapitulacija godišnjih odmora po OJ - 2014 (Od10p07_72): the report of Od10p07_75 on the
 * first sixteen slots Od10p07_72 fills (processing range, entitlement processing, hours a day,
 * level, order, CSV file, entitlement and synthesis flags), with the entitlement from the HR
 * records off, every worker and no separate balance processing.
 */
public class Od10p07_73 extends Od10p07_75 {

	public Od10p07_73(String[] args) throws BMException {
		super(prosiri(args));
	}

	private static String[] prosiri(String[] args) {
		// Slots 16 to 20 take fixed values. Only the first 16 entries are copied, so args needs at
		// least 16 of them or arraycopy throws.
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "1", "0", "", "" };
		System.arraycopy(args, 0, par, 0, 16);
		return par;
	}
}
