package hr.obradex.mpvp.mp06p03;

/**
 * Kartica cijene MP "Štampa za dobavljača": Mp06p03_24 with the lines grouped by supplier.
 */
public class Mp06p03_25 extends Mp06p03_24 {

	public Mp06p03_25() {
		// Set in the constructor, so both are in place before main reads them.
		po_dobavljacu = true;
		naziv_cjenika = "Kartica_cijene_dob_";
	}
}
