package hr.obradex.ft.ft04p01;

import hr.obradex.ft.ft03p01.Ft03p01_5;

/**
 * PDF card of the korisnik args[7] from the archive f_tkart_arh, printed as Ft03p01_5 prints the
 * current card.
 */
public class Ft04p01_5 {

	public static void main(String[] args) {
		// Uses the same layout as Ft03p01_5, but the rows are read from f_tkart_arh.
		Ft03p01_5.stampa(args, "f_tkart_arh", "Kartica korisnika iz arhive");
	}
}
