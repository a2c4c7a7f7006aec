/*
 * Transfers the calculated run's payouts to payment orders through Ug14p02. It checks the order
 * that is written, or that a closed run writes none. Each test seeds and calculates afresh, and
 * clean closes the windows before clearing the data.
 */
package hr.obradex.ug.ug14p02;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.GODINA;
import static hr.obradex.ug.UgData.SIFRAD;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgData;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plaće radnika na virman (Ug14p02) started from its main: the open run's payouts as payment orders. */
class Ug14p02Test {

	Connection con;

	@BeforeEach
	void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
	}

	/* The payout: net 3,200.00 + allowance 150.00 - tax 508.00 = 2,842.00. */
	@Test
	void prijenosWritesTheWorkersPaymentOrder() throws Exception {
		edt(() -> Ug14p02.main(ARGS));
		Ug14p02 w = window(Ug14p02.class);
		click(w, "Prijenos");
		// The amount is matched together with its padding of blanks, as the label shows it.
		awaitText(w, "poruka", "Obrađena 1 stavka. Ukupni iznos:           2.842,00");
		String sql = "select redbru || '|' || iznos || '|' || ukorist2 || '|' || ukorist1 || '|' || iban || '|' || sifpart from tvirman_ug where poduzece = 1 and godina = ?";
		// the message comes before the transfer's commit
		await(() -> { try { return one(con, sql, GODINA) != null; } catch (Exception e) { return false; } }, "the payment order");
		// The order must hold the worker's code in redbru, the amount 2,842.00, the worker's name,
		// the bank's name, the iban and partner 2601.
		assertEquals(SIFRAD + "|2842.0000|Horvat Ivan|UG Banka d.d.|HR6923400093200011111|2601", one(con, sql, GODINA));
	}

	/** A closed run is not transferred. */
	@Test
	void aClosedRunIsNotTransferred() throws Exception {
		sql(con, "update tparmobr_ug set statobr = 1 where poduzece = 1 and brobrad = ?", BROBRAD);
		edt(() -> Ug14p02.main(ARGS));
		Ug14p02 w = window(Ug14p02.class);
		click(w, "Prijenos");
		// The test first waits for the message, then counts the rows of the year, which must be 0.
		awaitText(w, "poruka", "Ne postoji nezaključena obrada!");
		assertEquals("0", one(con, "select count(*) from tvirman_ug where poduzece = 1 and godina = ?", GODINA));
	}
}
