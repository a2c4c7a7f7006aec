/*
 * Checks that Iznosi treats an amount dated up to 31-12-2022 as kuna converted to euro and one
 * dated from 01-01-2023 as euro converted to kuna, along with the rate fields and the amount in
 * words.
 */
package hr.obradex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IznosiKonverzijaTest {

	@Test
	void kunaUpToTheChangeoverEuroAfter() {
		Iznosi kn = new Iznosi(100.00, Fun.myTo_Date("31-12-2022"));
		assertEquals(100.00, kn.iznos_originalni, 0.0);
		// 100 divided by 7.5345 is 13.2722…, expected as exactly 13.27 with a delta of 0.0.
		assertEquals(13.27, kn.iznos_izracunani, 0.0);
		assertEquals("kn", kn.naziv_valute_original.trim());
		assertEquals("EUR", kn.naziv_valute_izracunani.trim());

		Iznosi eur = new Iznosi(100.00, Fun.myTo_Date("01-01-2023"));
		// 100 multiplied by 7.5345 gives 753.45.
		assertEquals(753.45, eur.iznos_izracunani, 0.0);
		assertEquals("EUR", eur.naziv_valute_original.trim());
		assertEquals("kn", eur.naziv_valute_izracunani.trim());

		// the rate lines print "1 EUR = 7,53450 kn" and "1 kn = 0,13272 EUR"
		assertEquals(7.5345, eur.tecaj_izracunani, 0.0);
		assertEquals(0.13272, kn.tecaj_kn_eu, 0.000005);
		assertEquals(Fun.Slovima(100.00), eur.slovima);
	}
}
