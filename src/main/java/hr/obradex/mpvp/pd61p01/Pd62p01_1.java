package hr.obradex.mpvp.pd61p01;

import hr.obradex.mpvp.pd71p01.Pd72p01_1;

/** Entry and correction of the 2015 VAT return of a period (tpdv_2014), as Pd72p01_1 does for the form of 2023. */
public class Pd62p01_1 extends Pd72p01_1 {

	public Pd62p01_1(String[] args, Pd62p01 prnt) {
		// prnt::pomrefresh evaluates prnt here, so a null prnt throws NullPointerException before
		// the superclass constructor runs.
		super(args, "2015 - Prijava PDV-a za razdoblje", prnt::pomrefresh);
		w_prghelp = "Pd62p01_1";
	}

	public static void main(String[] args, Pd62p01 prnt) {
		try {
			Pd62p01_1 m = new Pd62p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
