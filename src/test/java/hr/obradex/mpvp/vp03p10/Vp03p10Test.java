/*
 * Checks adding a contract. Setup adds warehouse 91 and partner 91011. The test opens the add
 * dialog from the contract list and enters the same contract three times: once for 91012, which
 * has no partner row, then twice for 91011. It checks the message each time and finally that
 * exactly one row exists. Teardown deletes the contracts of both partners, then the partner and
 * the warehouse.
 */
package hr.obradex.mpvp.vp03p10;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Matični > Ugovori VP: Vp03p10 → Dodavanje (Vp03p10_1) writes a partner's contract for a warehouse (tugovori), once per partner, warehouse and date. */
class Vp03p10Test {

	static final int SKL = 91, PARTNER = 91011;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'VP test skladiste')", SKL);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'VP Ugovor Kupac')", PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Contracts of PARTNER + 1 are deleted too, so nothing written for the unknown partner
		// outlives the test.
		sql(con, "delete from tugovori where poduzece = 1 and sifpart in (?, ?)", PARTNER, PARTNER + 1);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
	}

	/**
	 * Fills every field of the add dialog for the given partner, with a fixed warehouse, date,
	 * discount, days and comment, then presses OK; the same dialog is reused for each call.
	 */
	private static void ugovor(Vp03p10_1 d, int partner) throws Exception {
		edt(() -> {
			d.w_sifpart.setText(String.valueOf(partner));
			d.w_sifskla.setText(String.valueOf(SKL));
			d.w_datvaz.setText("01.02." + GODINA);
			d.w_rabat.setText("7.5");
			d.w_dvo.setText("30");
			d.w_komentar.setText("VP test ugovor");
		});
		press(d, "OK");
	}

	@Test
	void ugovorIsWrittenOncePerPartnerWarehouseAndDate() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Matični", "Ugovori VP");
		press(window(Vp03p10.class), "Dodavanje");
		Vp03p10_1 d = window(Vp03p10_1.class);
		ugovor(d, PARTNER + 1);
		awaitText(d, "poruka", Fun.Convert("Partner ne postoji !"));
		ugovor(d, PARTNER);
		awaitText(d, "poruka", "Podaci dodani");
		// A second add with the same partner, warehouse and date must be refused.
		ugovor(d, PARTNER);
		awaitText(d, "poruka", Fun.Convert("Dodavanje neuspje{no => Ugovor već postoji"));
		// The discount comes back with four decimals, 7.5000, and the single row shows that
		// neither the unknown partner nor the duplicate was written.
		assertEquals(List.of(PARTNER + "|" + GODINA + "-02-01|91|7.5000|30|VP test ugovor"),
				rows(con, "select sifpart||'|'||datvaz||'|'||sifskla||'|'||rabat||'|'||dvo||'|'||komentar from tugovori where poduzece = 1 and sifpart in (?, ?)", PARTNER, PARTNER + 1));
	}
}
