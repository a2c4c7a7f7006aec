package hr.obradex.od.od20p01;

/**
 * Rekapitulacija plaća radnika po OJ: Od20p20 šalje iste podatke kao Od20p19 bez datoteke, lista
 * je Od20p19_1.
 */
public class Od20p20_1 extends Od20p19_1 {

	public Od20p20_1() {
		naziv_liste = "Popis placa radnika ";
		// Same columns and rows as Od20p19_1; only the names differ.
		naslov = "Rekapitulacija pla\u0107a radnika po OJ";
	}
}
