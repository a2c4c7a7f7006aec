package hr.obradex.od.od20p01;

/**
 * Rekapitulacija plaća po OJ II: Od20p27 šalje iste podatke kao Od20p21, lista je Od20p21_1 i s
 * doprinosima na plaću (tobrplac, izna 2).
 */
public class Od20p27_1 extends Od20p21_1 {

	public Od20p27_1() {
		naziv_liste = "Rekapitulacija placa po OJ II ";
		naslov = "Rekapitulacija pla\u0107a po OJ II";
		// Adds the contributions column (tobrplac, izna 2) to the per-OJ totals.
		s_doprinosima = true;
	}
}
