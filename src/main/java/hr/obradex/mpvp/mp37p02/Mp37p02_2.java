package hr.obradex.mpvp.mp37p02;

/**
 * Robna kartica kroz sve trgovine "Sa sumom": Mp37p02_1 shop by shop, with the sums and the
 * balance of each shop.
 */
public class Mp37p02_2 extends Mp37p02_1 {

	public Mp37p02_2() {
		// sa_sumom also forces ordering by shop, whatever args[18] holds.
		sa_sumom = true;
		naziv_cjenika = "Robna_kartica_sum_";
	}
}
