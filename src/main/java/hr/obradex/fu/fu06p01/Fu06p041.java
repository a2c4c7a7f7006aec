package hr.obradex.fu.fu06p01;

/**
 * Štampa računa iz izlaznih faktura za tipove 2 i 5 (args[9] = tip dokumenta).
 * args[7] i args[8] su raspon brojeva računa; ispis ide kroz Fu06p05 s istim parametrima.
 */
public class Fu06p041 {

	/**
	 * Passes args on unchanged, so they must follow Fu06p05's layout.
	 */
	public static void main(String[] args) {
		Fu06p05.main(args);
	}
}
