package hr.obradex.ug.ug20p01;

/**
 * Recapitulation of the gross amounts per worker (tradsat_ug), grouped by kind of hours
 * (tvrsat_ug) and optionally by organizational unit: Ug20p02_1's report over the hours instead of
 * the allowances, with the same slots (11-12 the range of the kinds of hours).
 */
public class Ug20p01_1 extends Ug20p02_1 {

	public Ug20p01_1() {
		naziv_liste = "Rekapitulacija vrsta sati po radnicima";
		subject = "Radnici po vrstama sati";
		naslov = "Rekap. radnika po vrstama sati";
		stupac = "Bruto iznos";
		// The base splices these names straight into its SQL, so each must be a real table or
		// column name.
		stavke = "tradsat_ug";
		sifarnik = "tvrsat_ug";
		sifra = "sifvrsat";
		iznos = "brutizn";
		naziv = "nazsat";
	}
}
