package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;

/** Rekapitulacija poslovanja kroz više godina: kao Gk23p01_107, isto razdoblje tri godine. */
public class Gk23p01_111 extends Gk23p01_107 {

	/**
	 * Columns 0 and 1 hold the same period two and one years back.
	 */
	public Gk23p01_111(String[] args) throws BMException {
		super(args, TRI_RAZDOBLJA, false);
	}
}
