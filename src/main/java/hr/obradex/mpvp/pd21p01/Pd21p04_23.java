package hr.obradex.mpvp.pd21p01;

import hr.obradex.mpvp.pd01p01.Pd01p04_23;

/** Prints the VAT return (tpdv) of the period selected in Pd22p01 on the form, as Pd01p04_23 does. */
public class Pd21p04_23 extends Pd01p04_23 {

	public Pd21p04_23(String[] args) {
		super(args);
	}

	public static void main(String[] args) {
		try {
			// Only constructed here; unlike the dialog entry points, setVisible is not called.
			new Pd21p04_23(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
