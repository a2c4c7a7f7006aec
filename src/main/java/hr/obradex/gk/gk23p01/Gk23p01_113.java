package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;

/** Rekapitulacija poslovanja za više godina: kao Gk23p01_107, dvije cijele prošle godine i razdoblje tekuće. */
public class Gk23p01_113 extends Gk23p01_107 {

	/**
	 * Columns 0 and 1 hold the whole calendar years two and one back.
	 */
	public Gk23p01_113(String[] args) throws BMException {
		super(args, TRI_GODINE, false);
	}
}
