package hr.obradex.mpvp.mp25p10;

import hr.obradex.mpvp.mp25p03.Mp25p03_4;

/**
 * Cjenik: the supplier's price list args[7] of the shop (head c_tprigla_mp, lines v_tprista_mp)
 * printed as Mp25p03_4 prints a receipt.
 */
public class Mp25p10_4 extends Mp25p03_4 {

	public Mp25p10_4() {
		glava = "c_tprigla_mp";
		stavke = "v_tprista_mp";
		naziv_cjenika = "Cjenik_";
		naslov = "Cjenik broj : ";
	}

	public void main(String[] args) {
		String[] par = args.clone();
		// The clone leaves the caller's array unchanged; Mp25p03_4 gets args[7] in slot 8 as well.
		par[8] = par[7];
		super.main(par);
	}
}
