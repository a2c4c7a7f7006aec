package hr.obradex.fu.fu06p01;

/**
 * Štampa računa iz izlaznih faktura za Červar (args[9] = 700) i odmarališta (args[9] = 600).
 * args[7] i args[8] su raspon brojeva računa; ispis ide kroz Fu06p05 s istim parametrima.
 */
public class Fu06p011 {

	/**
	 * Passes the arguments unchanged to Fu06p05, with no checks of its own.
	 */
	public static void main(String[] args) {
		Fu06p05.main(args);
	}
}
