package hr.obradex.mpvp.pd51p01;

import hr.obradex.mpvp.pd71p01.Pd71p03_23;

/** Prints one item of the VAT return (tpdvsta_2014) of the 2014 form on the VAT form, as Pd71p03_23 does. */
public class Pd51p03_23 extends Pd71p03_23 {

	public Pd51p03_23(String[] args) {
		super(args);
	}

	public static void main(String[] args) {
		try {
			// The instance is discarded at once, so all of its work has to happen in the
			// constructor.
			new Pd51p03_23(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
