/*
 * Checks that the bruto/neto converter Od04p01_6 shows an error when company 1 has no contribution
 * rates with izna 1. Nothing is seeded: the test checks that precondition, starts the screen and
 * waits for the message, and the after-each hook closes the windows.
 */
package hr.obradex.od.od04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.od.OdStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Od04p01_6, Preračunavanje bruto / neto: neto and bruto through the company's rates from pay (tdoprino, izna 1). */
class Od04p01Test {

	@AfterEach
	void clean() throws Exception {
		closeAll();
	}

	@Test
	void bezStopaPoruka() throws Exception {
		// company 1 has no rates from pay, so no amount can be converted: the screen says so
		try (Connection con = db()) {
			// If such rates existed the screen could load them and the message below would never
			// appear, so the test first proves there are none.
			assertEquals("0", one(con, "select count(*) from tdoprino where poduzece = 1 and izna = 1"));
		}
		OdStart.start(Od04p01_6::main);
		Od04p01_6 f = window(Od04p01_6.class);
		awaitText(f, "poruka", "Greška: porezne stope nisu učitane");
	}
}
