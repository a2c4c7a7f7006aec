package hr.obradex.mpvp.pd61p01;

import hr.obradex.mpvp.pd71p01.Pd71p04_23;

/** Prints the VAT return of a period (tpdv_2014) of the 2015 form on the VAT form, as Pd71p04_23 does. */
public class Pd61p04_23 extends Pd71p04_23 {

	public Pd61p04_23(String[] args) {
		super(args);
	}

	public static void main(String[] args) {
		try {
			// Nothing holds this object; only the work done while constructing it counts.
			new Pd61p04_23(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
