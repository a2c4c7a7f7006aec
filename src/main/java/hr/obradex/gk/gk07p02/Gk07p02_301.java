package hr.obradex.gk.gk07p02;

import hr.obradex.gk.gk07p01.Gk07p01_101;
import hr.obradex.util.BMException;

/** Listanje prometa po prvih 5 znamenka konta: kao Gk07p01_101, po prvih 5 znamenki konta. */
public class Gk07p02_301 extends Gk07p01_101 {

	public Gk07p02_301(String[] args) throws BMException {
		// Prefix of 5, not by rj. Files are named Promet_gk_5_.
		super(args, false, true, 5);
	}
}
