package hr.obradex.mpvp.mp25p03;

/**
 * Prijemni listovi (kratki): Mp25p03_4 without the purchase side, for the companies whose
 * setting asks for the short receipt.
 */
public class Mp25p03_41 extends Mp25p03_4 {

	/**
	 * Sets the short form before main is called on the object.
	 */
	public Mp25p03_41() {
		kratki = true;
		naslov = "Prijemni list (kratki) broj: ";
	}
}
