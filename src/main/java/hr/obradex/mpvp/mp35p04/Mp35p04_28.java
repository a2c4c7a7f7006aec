package hr.obradex.mpvp.mp35p04;

import hr.obradex.mpvp.mp35p03.Mp35p03_27;

/**
 * * Rekapitulacija prometa * "Nabavna vrijednost": the sales of the supplier's articles at its
 * last purchase price (Mp35p03_27).
 */
public class Mp35p04_28 extends Mp35p03_27 {

	/**
	 * Values the inherited report at purchase price instead of retail; everything else is
	 * Mp35p03_27's.
	 */
	public Mp35p04_28() {
		po_nabavnoj = true;
	}
}
