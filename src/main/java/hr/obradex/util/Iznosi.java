package hr.obradex.util;

import java.util.Date;

/**
 * An amount with its counter-value in the other currency of the euro changeover. An amount dated
 * up to 31.12.2022 is in kuna and its counter-value in euro (divided by the fixed rate 7.5345);
 * a later amount is in euro and its counter-value in kuna (multiplied). Both are rounded to 2
 * decimals. The currency names have a leading space so that they can follow a number.
 */
public class Iznosi {

	public double tecaj_eu_kn = 7.5345;
	public double tecaj_kn_eu = 1 / 7.5345;

	public String naziv_valute_kn = " kn";
	public String naziv_valute_eu = " EUR";

	public double iznos_originalni = 0.00;
	public double iznos_izracunani = 0.00;
	public String naziv_valute_original = "";
	public String naziv_valute_izracunani = "";
	/** The fixed rate, kuna for 1 euro. */
	public double tecaj_izracunani = tecaj_eu_kn;
	/** The original amount in words. */
	public String slovima = "";

	public Iznosi(double iznos, Date datum) {
		Date kraj_kune = Fun.myTo_Date("31-12-2022");

		iznos_originalni = iznos;
		// nakon kraja kune iznos je vec u eurima
		if (datum.compareTo(kraj_kune) > 0) {
			naziv_valute_original = naziv_valute_eu;
			naziv_valute_izracunani = naziv_valute_kn;
			// E.g. 100 EUR gives 753.45 kn.
			iznos_izracunani = Fun.round(iznos * tecaj_eu_kn, 2);
		} else {
			naziv_valute_original = naziv_valute_kn;
			naziv_valute_izracunani = naziv_valute_eu;
			// E.g. 100 kn gives 13.27 EUR.
			iznos_izracunani = Fun.round(iznos / tecaj_eu_kn, 2);
		}
		try {
			// The words are made from the original amount; a failure leaves them empty.
			slovima = Fun.Slovima(iznos_originalni);
		} catch (Exception e) {
			slovima = "";
		}
	}
}
