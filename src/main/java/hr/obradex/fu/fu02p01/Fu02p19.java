package hr.obradex.fu.fu02p01;

/**
 * Listanje evidencije prikupljenih podataka o no}enjima. The listing (month, year, sort, print
 * through Fu02p22_1) is the screen Fu02p22 already keeps, so it is opened with the same menu
 * arguments.
 */
public class Fu02p19 {

	/**
	 * Hands the menu arguments unchanged to Fu02p22, which runs the whole listing.
	 */
	public static void main(String[] args) {
		Fu02p22.main(args);
	}

}
