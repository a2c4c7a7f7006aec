package hr.obradex.mpvp.vp09p04;

import hr.obradex.mpvp.vp09p02.Vp09p02_6;

/**
 * Rekapitulacija prelaznica za ulaz u skladiste: isti izvjestaj kao Vp09p02_6, ali args[9] je
 * skladiste u koje roba ulazi (sifsklau).
 */
public class Vp09p04_6 extends Vp09p02_6 {

	/**
	 * Filters headers by the receiving warehouse, while item lines still join on sifsklaiz.
	 */
	protected String stupacSkladista() {
		return "sifsklau";
	}

	protected String opisSkladista() {
		return "U skladište ";
	}
}
