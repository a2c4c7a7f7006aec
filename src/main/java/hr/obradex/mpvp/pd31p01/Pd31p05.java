package hr.obradex.mpvp.pd31p01;

import hr.obradex.mpvp.pd01p01.Pd01p05;

/** Deletes the VAT return (tpdv) of the period selected in Pd32p01, as Pd01p05 does, and refreshes that list. */
public class Pd31p05 extends Pd01p05 {

	public Pd31p05(String[] args, Pd32p01 prnt) {
		// prnt must not be null: binding prnt::pomrefresh throws NullPointerException right here.
		super(args, prnt::pomrefresh);
		w_prghelp = "Pd31p05";
	}

	public static void main(String[] args, Pd32p01 prnt) {
		try {
			new Pd31p05(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
