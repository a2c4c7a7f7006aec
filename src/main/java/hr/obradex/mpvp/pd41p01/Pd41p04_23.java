package hr.obradex.mpvp.pd41p01;

/** Prints the EU VAT return (tpdv_eu) of the period selected in Pd42p01, as Pd41p03_23 prints an item. */
public class Pd41p04_23 extends Pd41p03_23 {

	/**
	 * stavka is false for tpdv_eu, so there is no redbr filter and no Red.br. in the heading.
	 */
	public Pd41p04_23(String[] args) {
		super(args, "tpdv_eu", "PDV_EU_obrazac_", "PRIJAVA POREZA NA DODANU VRIJEDNOST (EU)");
	}

	public static void main(String[] args) {
		try {
			new Pd41p04_23(args);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
