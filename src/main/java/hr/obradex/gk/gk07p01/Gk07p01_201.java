package hr.obradex.gk.gk07p01;

import hr.obradex.util.BMException;

/** Listanje prometa po rj, kontu: kao Gk07p01_101, po rj pa kontu, sa zbrojem svake rj i donosom. */
public class Gk07p01_201 extends Gk07p01_101 {

	public Gk07p01_201(String[] args) throws BMException {
		// po_rj with donos: the list is sorted by rj, then konto, and includes simbol 1.
		super(args, true, true);
	}
}
