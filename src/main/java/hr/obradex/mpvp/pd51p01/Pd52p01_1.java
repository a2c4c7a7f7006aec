package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd71p01.Pd72p01_1;

/** Entry and correction of the 2014 VAT return of a period (tpdv_2014), as Pd72p01_1 does for the form of 2023. */
public class Pd52p01_1 extends Pd72p01_1 {

	public Pd52p01_1(String[] args, Pd52p01 prnt) {
		// The method reference evaluates prnt before super runs, so a null prnt throws
		// NullPointerException, which main prints.
		super(args, "2014 - Prijava PDV-a za razdoblje", prnt::pomrefresh);
		w_prghelp = "Pd52p01_1";
	}

	public static void main(String[] args, Pd52p01 prnt) {
		try {
			Pd52p01_1 m = new Pd52p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
