package hr.obradex.gk.gk23p01;

import hr.obradex.util.BMException;

/** Rekapitulacija poslovanja (sa procjenom) kroz više godina: kao Gk23p01_111, s procjenom godine iz ostvarenja razdoblja. */
public class Gk23p03_111 extends Gk23p01_107 {

	public Gk23p03_111(String[] args) throws BMException {
		// Constant and flag go straight to Gk23p01_107; this class adds nothing else.
		super(args, TRI_RAZDOBLJA, true);
	}
}
