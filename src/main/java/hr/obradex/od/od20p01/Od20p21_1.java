package hr.obradex.od.od20p01;

/**
 * Rekapitulacija plaća po OJ: Od20p21 šalje iste podatke kao Od20p19 (i datoteku), lista je
 * Od20p19_1 s jednim redom za svaku OJ (broj radnika i zbroj njihovih plaća).
 */
public class Od20p21_1 extends Od20p19_1 {

	public Od20p21_1() {
		naziv_liste = "Rekapitulacija placa po OJ ";
		naslov = "Rekapitulacija pla\u0107a po OJ";
		// One row per OJ with the worker count and summed pay. There is no page per OJ.
		po_radniku = false;
	}
}
