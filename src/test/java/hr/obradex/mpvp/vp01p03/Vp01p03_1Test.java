/*
 * Opens the contract entry screen, enters a partner and a fractional discount, presses Ok and
 * checks the stored value in tugovori. The delete in clean runs both before and after each test,
 * so rows left by an earlier run never clash.
 */
package hr.obradex.mpvp.vp01p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Unos ugovora (Vp01p03_1, started from its own main): a customer contract with its discount is stored in tugovori. */
class Vp01p03_1Test {

	/**
	 * Partner code used only by this test; clean deletes its contract under company 1.
	 */
	static final int PARTNER = 97031;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		clean();
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed before the rows are deleted, so no open screen still holds the
		// contract.
		closeAll();
		sql(con, "delete from tugovori where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void storesAFractionalDiscount() throws Exception {
		edt(() -> Vp01p03_1.main(ARGS));
		Vp01p03_1 d = window(Vp01p03_1.class);
		type(d, "w_sifpart", PARTNER);
		type(d, "w_rabat", 12.5);
		press(d, "Ok");
		awaitText(d, "poruka", "Podaci dodani");
		// The database gives back the discount 12.5 with four decimals, so the string compared is
		// "12.5000".
		assertEquals("12.5000", one(con, "select rabat from tugovori where poduzece = 1 and sifpart = ?", PARTNER));
	}
}
