package hr.obradex.od.od20p01;

/**
 * Radnici po vrstama sati II: Od20p14 šalje iste podatke kao Od20p01, lista je Od20p01_1 sa satima
 * i njihovim bruto iznosom.
 */
public class Od20p14_1 extends Od20p01_1 {

	public Od20p14_1() {
		naziv_liste = "Rekapi. po vrstama sati II";
		naslov = "Rekap. radnika po vrstama sati II";
		// Setting s_iznosom adds the gross amount next to the hours.
		s_iznosom = true;
	}
}
