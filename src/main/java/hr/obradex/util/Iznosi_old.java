/*
 * Static helpers that divide an amount by the fixed rate tecaj_eu_kn only when godina is after
 * 2022 and datum is not later than 31-12-2022. The two Iznosi_old overloads return the amount,
 * which is converted and rounded in that case and unchanged otherwise, and they differ only in the
 * number of decimals. dali_plava returns 1 in exactly that case and 0 otherwise.
 */
package hr.obradex.util;

import java.util.Date;

public class Iznosi_old {

	public static double Iznosi_old(double iznos_orig, Date datum, int godina) {

		// ZAOKRUZUJE NA 2 DECIMALE IZNOS IZRACUNATI

		double iznos_originalni = 0.00;
		double iznos_izracunani = 0.00;
		double tecaj_eu_kn = 7.5345;
		Date parametar_datum = datum;
		Date kraj_kune = Fun.myTo_Date("31-12-2022");

		iznos_originalni = iznos_orig;

		// A zero amount returns 0.00 at once, before the year or date is looked at.
		if (iznos_originalni == 0)
			return 0.00;

		// Example: 100.00 with godina 2023 and datum 15-12-2022 gives 100.00 / 7.5345 ≈ 13.2723,
		// which Fun.round then takes to 2 decimals; a datum of 31-12-2022 itself is not after
		// kraj_kune, so it is still converted.
		if (godina > 2022) {
			// nakon kraja kune iznos je vec u eurima
			if (datum.compareTo(kraj_kune) > 0) {
				iznos_izracunani = iznos_originalni;
			} else {
				iznos_izracunani = Fun.round(iznos_originalni / tecaj_eu_kn, 2);
			}
		} else {
			iznos_izracunani = iznos_originalni;
		}

		return iznos_izracunani;
	}

	public static double Iznosi_old(double iznos_orig, Date datum, int godina, int w_round) {

		// ZAOKRUZUJE NA w_round DECIMALA IZNOS IZRACUNATI

		double iznos_originalni = 0.00;
		double iznos_izracunani = 0.00;
		double tecaj_eu_kn = 7.5345;
		Date parametar_datum = datum;
		Date kraj_kune = Fun.myTo_Date("31-12-2022");

		iznos_originalni = iznos_orig;

		if (iznos_originalni == 0)
			return 0.00;

		if (godina > 2022) {
			// nakon kraja kune iznos je vec u eurima
			if (datum.compareTo(kraj_kune) > 0) {
				iznos_izracunani = iznos_originalni;
			} else {
				iznos_izracunani = Fun.round(iznos_originalni / tecaj_eu_kn, w_round);
			}
		} else {
			iznos_izracunani = iznos_originalni;
		}

		return iznos_izracunani;
	}

	public static int dali_plava(double iznos_orig, Date datum, int godina) {

		double iznos_originalni = 0.00;
		double iznos_izracunani = 0.00;
		double tecaj_eu_kn = 7.5345;
		Date parametar_datum = datum;
		Date kraj_kune = Fun.myTo_Date("31-12-2022");

		if (godina > 2022) {
			// 1 ako je datum do kraja kune, inace 0
			if (datum.compareTo(kraj_kune) > 0) {
				return 0;
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}

}
