package hr.obradex.fu.fu06p01;

/**
 * Štampa računa (po volumenu) - m3, poziva se iz Fu06p043.
 * Ista obrada sa istim rasporedom parametara (args[0..10]) stoji u Fu06p151, pa se poziva ona.
 */
public class Fu06p15 {

	/**
	 * The arguments go through unchanged, and nothing here checks how many there are.
	 */
	public static void main(String[] args) {
		Fu06p151.main(args);
	}
}
