/*
 * Drives the Mp27p01 recap form through the MPVP menu against a test database and checks the
 * printed text. Each test starts from the rows MpvpMenu.seed writes plus receipt 9601. It then
 * opens the form, presses a button inside MpvpMenu.print and searches the text that call returns.
 * tearDown closes the windows before clean removes the rows, and the connection is closed last.
 */
package hr.obradex.mpvp.mp27p01;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Rekapitulacije > Rekapitulacija primki po vr.prom: Mp27p01 prints the receipts of the shop grouped by kind of traffic (tvrprom), and their sums per kind. */
class Mp27p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		// A fresh connection per test, kept in con so tearDown can clean with it and then close
		// it.
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaPoVrstiPrometaPrintsTheReceipts() throws Exception {
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki po vr.prom");
		String text = MpvpMenu.print(() -> press(window(Mp27p01.class), "Ok"));
		assertTrue(text.contains("9601"), text);
		assertTrue(text.contains("Dobavljac 96"), text);
		assertTrue(text.contains("Ulaz 96"), text);
		// The receipt's 30.00 may print as "30,00" or "30.00" depending on the number format, so
		// both are accepted.
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}

	@Test
	void taxOfTheChosenFormulasIsTheLineTotal() throws Exception {
		// 9602 is a formula 8 line, holding totals: 45.00 retail with 6.00 tax for all 3 pieces
		MpvpMenu.primka(con, 9602, "2026-01-16");
		// Turns receipt 9602's line into formula 8 with retail 45 and tax 6, so the expected tax
		// base is 45 − 6 = 39.
		sql(con, "update tprista_mp set formula = 8, jmpvrije = 45, vporez = 6 where poduzece = 1 and siftrg = 96 and bropri = 9602");
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki po vr.prom");
		Mp27p01 form = window(Mp27p01.class);
		// Both formula bounds are 8, so only formula 8 lines enter the recap; that is why 9601, of
		// formula 1, must be absent.
		type(form, "w_formulaod", 8);
		type(form, "w_formulado", 8);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		// Commas become points so one pattern matches either number format.
		String t = text.replace(',', '.');
		// line: margin, tax base, tax, retail; the tax recap holds only that line (not 9601 of formula 1)
		assertTrue(t.contains("6.00 39.00 6.00 45.00 0.00") && !t.contains("9601"), text);
		// (?s) lets .* cross line breaks, so the base, tax and retail of 9602 must be followed,
		// after any whitespace, by the UKUPNO PDV line.
		assertTrue(t.matches("(?s).*39\\.00 6\\.00 45\\.00\\s+UKUPNO PDV.*"), text);
	}

	@Test
	void sumePoVrstiPrometaArePrinted() throws Exception {
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki po vr.prom");
		// The button label starts with the letter Š, given as a Unicode escape; only the per-kind
		// sums are printed, so the kind and 30.00 are checked but not the receipt number.
		String text = MpvpMenu.print(() -> press(window(Mp27p01.class), "\u0160tampa sume po VP"));
		assertTrue(text.contains("Ulaz 96"), text);
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}
}
