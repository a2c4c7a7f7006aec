package hr.obradex.od.od20p01;

/**
 * Rekapitulacija naknada po OJ: Od20p13 šalje iste podatke kao Od20p09, lista je Od20p09_1 sa
 * zbrojem svake naknade bez radnika.
 */
public class Od20p13_1 extends Od20p09_1 {

	public Od20p13_1() {
		naziv_liste = "Rekapitulacija naknada po OJ ";
		naslov = "Rekapitulacija naknada po OJ";
		// Clearing po_radniku gives one summed row per benefit, without workers.
		po_radniku = false;
	}
}
