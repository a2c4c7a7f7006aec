package hr.obradex.mpvp.pd21p01;

import hr.obradex.mpvp.pd01p01.Pd01p05;

/** Deletes the VAT return (tpdv) of the period selected in Pd22p01, as Pd01p05 does, and refreshes that list. */
public class Pd21p05 extends Pd01p05 {

	public Pd21p05(String[] args, Pd22p01 prnt) {
		// prnt must not be null: binding prnt::pomrefresh throws NullPointerException right here.
		super(args, prnt::pomrefresh);
		w_prghelp = "Pd21p05";
	}

	public static void main(String[] args, Pd22p01 prnt) {
		try {
			new Pd21p05(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
