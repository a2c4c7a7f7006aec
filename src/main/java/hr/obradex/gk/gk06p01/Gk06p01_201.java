package hr.obradex.gk.gk06p01;

import hr.obradex.util.BMException;

/** Brutobilanca po izvorima financiranja: kao Gk06p06_1, po izvoru (tdnev.sifizvor) pa kontu, početno stanje iz simbola 1. */
public class Gk06p01_201 extends Gk06p06_1 {

	public Gk06p01_201(String[] args) throws BMException {
		// Passing true switches the parent report to its by-source mode.
		super(args, true);
	}
}
