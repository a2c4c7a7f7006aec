package hr.obradex.mpvp.mp48p02;

import hr.obradex.mpvp.mp48p01.Mp48p01_6;

import javax.swing.JComponent;

/**
 * Partner for the circular letter of Mp48p02: the partner lookup of Mp48p01 (Mp48p01_6), which
 * writes the chosen partner code into the caller's field, with the same slots.
 */
public class Mp48p02_6 {

	public static void main(String[] args, JComponent p_sifpart) {
		// Passes the arguments and the target field through unchanged, so this lookup behaves
		// exactly like the one in Mp48p01.
		Mp48p01_6.main(args, p_sifpart);
	}

}
