package hr.obradex.mpvp.pd61p01;

import hr.obradex.mpvp.pd71p01.Pd71p01_1;

/** Entry and correction of one item of the 2015 VAT return (tpdvsta_2014), as Pd71p01_1 does for the form of 2023. */
public class Pd61p01_1 extends Pd71p01_1 {

	public Pd61p01_1(String[] args, Pd61p01 prnt) {
		super(args, "2015 - Stavke prijave PDV-a za razdoblje", prnt::pomrefresh);
		// Assigned after super() returns, so the superclass constructor still sees the earlier
		// value of w_prghelp.
		w_prghelp = "Pd61p01_1";
	}

	public static void main(String[] args, Pd61p01 prnt) {
		try {
			Pd61p01_1 m = new Pd61p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
