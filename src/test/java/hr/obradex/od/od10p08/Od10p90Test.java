/*
 * Checks that Od10p90 refuses to cancel when company 1 has no open processing. Setup seeds the
 * processing and the payment data, then marks processing 92001 closed. The test starts the screen
 * and expects a dialog about the closed state. It then checks that the worker's pending deduction
 * with processing 0 is still there.
 */
package hr.obradex.od.od10p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p90, Poništavanje obrade: company 1 whose only processing (92001) is closed, with the
 * worker's pending deduction (processing 0) of the payment seed.
 */
class Od10p90Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		// statobr 1 closes the only processing, leaving nothing open to cancel.
		sql(con, "update tparmobr set statobr = 1 where poduzece = 1 and brobrad = ?", Obracun.BROBRAD);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Obracun.clean(con);
	}

	@Test
	void bezOtvoreneObradeNemaPonistavanja() throws Exception {
		OdStart.startLater(Od10p90::main);
		String poruka = dialog();
		assertTrue(poruka.contains("zaklju"), poruka);
		// The pending deduction must still exist, showing that nothing was cancelled.
		assertEquals("1", one(con, "select count(*) from tobusta where poduzece = 1 and brobrad = 0 and sifrad = ?", Obracun.RADNIK));
	}
}
