package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd71p01.Pd71p01_1;

/** Entry and correction of one item of the 2014 VAT return (tpdvsta_2014), as Pd71p01_1 does for the form of 2023. */
public class Pd51p01_1 extends Pd71p01_1 {

	public Pd51p01_1(String[] args, Pd51p01 prnt) {
		super(args, "2014 - Stavke prijave PDV-a za razdoblje", prnt::pomrefresh);
		w_prghelp = "Pd51p01_1";
	}

	/**
	 * Not a JVM entry point, since it takes a second parameter; any construction error is printed
	 * and no window appears.
	 */
	public static void main(String[] args, Pd51p01 prnt) {
		try {
			Pd51p01_1 m = new Pd51p01_1(args, prnt);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
