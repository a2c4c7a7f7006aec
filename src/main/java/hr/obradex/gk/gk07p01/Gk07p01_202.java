package hr.obradex.gk.gk07p01;

import hr.obradex.util.BMException;

/** Listanje prometa po rj, kontu bez donosa: kao Gk07p01_201, bez početnog stanja (simbol 1). */
public class Gk07p01_202 extends Gk07p01_101 {

	public Gk07p01_202(String[] args) throws BMException {
		// po_rj without donos: the query adds "t1.simbol > 1".
		super(args, true, false);
	}
}
