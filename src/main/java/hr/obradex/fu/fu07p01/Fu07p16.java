package hr.obradex.fu.fu07p01;

import javax.swing.JTextArea;

/**
 * Automatsko fakturiranje po volumenu (prema prikupljenim spremnicima), poziva se iz Fu07p15.
 * Fu07p35 salje Fu07p36 isti raspored parametara (par[0..14], opisi, sifre artikala), pa se
 * obrada prepusta Fu07p36.
 */
public class Fu07p16 {

	public static void main(String[] args, JTextArea wopis, JTextArea wopis2, int[] sifart) {
		// This only forwards. All parameter handling and processing happen in Fu07p36.
		Fu07p36.main(args, wopis, wopis2, sifart);
	}
}
