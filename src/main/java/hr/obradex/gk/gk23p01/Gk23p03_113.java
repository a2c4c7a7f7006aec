package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;

/** Rekapitulacija poslovanja (sa procjenom) za više godina: kao Gk23p01_113, s procjenom godine iz ostvarenja razdoblja. */
public class Gk23p03_113 extends Gk23p01_107 {

	public Gk23p03_113(String[] args) throws BMException {
		// Same as Gk23p03_111 except that TRI_GODINE is passed instead of TRI_RAZDOBLJA.
		super(args, TRI_GODINE, true);
	}
}
