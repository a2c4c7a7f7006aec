/*
 * Opens the receipt recap Mp26p01 through the menu and captures the printed text. It checks the
 * seeded receipt 9601 with its supplier, its delivery note and its totals. The second test
 * rewrites the receipt line as a formula 8 line before printing.
 */
package hr.obradex.mpvp.mp26p01;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Rekapitulacije > Rekapitulacija primki: Mp26p01 prints the receipts of the shop with their supplier and totals. */
class Mp26p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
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
	void rekapitulacijaPrimkiPrintsTheReceipts() throws Exception {
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki");
		String text = MpvpMenu.print(() -> press(window(Mp26p01.class), "Ok"));
		assertTrue(text.contains("9601"), text);
		assertTrue(text.contains("Dobavljac 96"), text);
		assertTrue(text.contains("DOST-9601"), text);
		// The invoice total is 3 pieces × 10 = 30.00; either decimal separator is accepted, so the
		// check does not depend on the locale.
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}

	@Test
	void formula8TaxIsTakenAsTheLineTotal() throws Exception {
		// a formula 8 line holds totals: 45.00 retail with 6.00 tax for all 3 pieces
		sql(con, "update tprista_mp set formula = 8, jmpvrije = 45, vporez = 6 where poduzece = 1 and siftrg = 96 and bropri = 9601");
		// The tax base is 45 − 6 = 39. Multiplying the tax by the 3 pieces would print 18.00
		// instead of 6.00.
		MpvpMenu.start("Rekapitulacije", "Rekapitulacija primki");
		String text = MpvpMenu.print(() -> press(window(Mp26p01.class), "Ok"));
		// invoice, rebate, costs, margin, tax base, tax, retail: the tax is not multiplied by the quantity again
		assertTrue(text.replace(',', '.').contains("30.00 0.00 0.00 6.00 39.00 6.00 45.00"), text);
	}
}
