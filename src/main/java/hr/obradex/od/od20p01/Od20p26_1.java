package hr.obradex.od.od20p01;

/**
 * Specifikacija plaća radnika za banku - IBAN: Od20p26 šalje iste podatke kao Od20p03, lista je
 * Od20p03_1 s IBAN-om računa radnika umjesto partije.
 */
public class Od20p26_1 extends Od20p03_1 {

	public Od20p26_1() {
		naziv_liste = "Specifikacija placa radnika za banku- IBAN";
		naslov = "Specifikacija pla\u0107a radnika za banku - IBAN";
		// The account column is read from t2.iban and headed IBAN instead of the default.
		racun = "t2.iban";
		racun_naslov = "IBAN";
	}
}
