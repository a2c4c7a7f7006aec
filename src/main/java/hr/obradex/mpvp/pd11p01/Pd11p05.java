package hr.obradex.mpvp.pd11p01;

import hr.obradex.mpvp.pd01p01.Pd01p05;

/** Deletes the VAT return (tpdv) of the period selected in Pd12p01, as Pd01p05 does, and refreshes that list. */
public class Pd11p05 extends Pd01p05 {

	public Pd11p05(String[] args, Pd12p01 prnt) {
		// prnt must not be null: binding prnt::pomrefresh throws NullPointerException right here.
		super(args, prnt::pomrefresh);
		w_prghelp = "Pd11p05";
	}

	public static void main(String[] args, Pd12p01 prnt) {
		try {
			new Pd11p05(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
