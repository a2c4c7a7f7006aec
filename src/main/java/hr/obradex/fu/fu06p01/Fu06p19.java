package hr.obradex.fu.fu06p01;

/**
 * Štampa računa (po volumenu - noćenja) - m3, poziva se iz Fu06p044.
 * Ista obrada sa istim rasporedom parametara (args[0..10]) stoji u Fu06p191, pa se poziva ona.
 */
public class Fu06p19 {

	public static void main(String[] args) {
		// The arguments are passed on unchanged, in the same order.
		Fu06p191.main(args);
	}
}
