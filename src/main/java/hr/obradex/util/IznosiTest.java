/*
 * Prints what Iznosi computes for the same 100.00 on two dates, 31-12-2022 and 01-05-2023: the
 * original and computed amounts with their currency names, the applied rate and the amount in
 * words.
 */
package hr.obradex.util;

import java.util.Date;

public class IznosiTest {

	public static void main(String[] args) {
		Date datum = Fun.myTo_Date("31-12-2022");
		Iznosi x = new Iznosi(100.00, datum);
		System.out.println("Datum je " + Fun.FormatDate(datum,"yyyy-MM-dd"));
		System.out.println("Originalni iznos  " + x.iznos_originalni + x.naziv_valute_original);
		System.out.println("preračunato u");
		System.out.println("Izračunati iznos  " + x.iznos_izracunani + x.naziv_valute_izracunani);
		System.out.println("Primjenjeni tečaj " + x.tecaj_izracunani);
		System.out.println("Originalni iznos - slovima -> " + x.slovima);
		System.out.println("----------------");
		// The same amount again, now dated after 31-12-2022, so the two printed blocks can be
		// compared line by line.
		datum = Fun.myTo_Date("01-05-2023");
		x = new Iznosi(100.00, datum);
		System.out.println("Datum je " + Fun.FormatDate(datum,"yyyy-MM-dd"));
		System.out.println("Originalni iznos  " + x.iznos_originalni + x.naziv_valute_original);
		System.out.println("preračunato u");
		System.out.println("Izračunati iznos  " + x.iznos_izracunani + x.naziv_valute_izracunani);
		System.out.println("Primjenjeni tečaj " + x.tecaj_izracunani);
		System.out.println("Originalni iznos - slovima -> " + x.slovima);
		System.out.println("----------------");
		
		

	}

}
