package hr.obradex.mpvp.pd11p01;

import hr.obradex.mpvp.pd21p01.Pd21p01_1;

/** Entry and correction of one item of the VAT return (tpdvsta) for Pd11p01's list, as Pd21p01_1 does. */
public class Pd11p01_1 extends Pd21p01_1 {

	public Pd11p01_1(String[] args, Pd11p01 prnt) {
		super(args, prnt);
	}

	/**
	 * Exceptions while building the window are printed, not passed to the caller.
	 */
	public static void main(String[] args, Pd11p01 prnt) {
		try {
			new Pd11p01_1(args, prnt).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
