package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;

/** Rekapitulacija poslovanja: kao Gk23p01_107, ostvarenje uz isto razdoblje prošle godine. */
public class Gk23p01_109 extends Gk23p01_107 {

	/**
	 * Column 0 holds the same period last year; column 1 holds the current one.
	 */
	public Gk23p01_109(String[] args) throws BMException {
		super(args, PROSLA, false);
	}
}
