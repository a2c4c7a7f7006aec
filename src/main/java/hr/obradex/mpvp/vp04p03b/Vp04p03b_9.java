package hr.obradex.mpvp.vp04p03b;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Unos broja fakture u radne naloge BLUE (Vp04p03b). Nalozi su u istoj tablici kao i kod
 * Vp04p03, pa je dijalog isti.
 */
public class Vp04p03b_9 extends hr.obradex.mpvp.vp04p03.Vp04p03_9 {

	public Vp04p03b_9(String args[], JFrame prnt) {
		super(args, prnt);
	}

	public static void main(String[] args, JFrame prnt) {
		JDialog frame = new Vp04p03b_9(args, prnt);
		frame.setSize(200, 120);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}
}
