/*
 * Runs Mp27p05 from main in session 96 over receipt 9601 and checks its print of receipts grouped
 * by shop and kind of traffic. The second test narrows the print with a delivery note filter.
 */
package hr.obradex.mpvp.mp27p05;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp27p05 from its main: the receipts by kind of traffic, shop by shop, with the sums of each (Mp27p05_1). */
class Mp27p05Test {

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
	void rekapitulacijaPoTrgovinamaPrintsTheReceiptsAndSums() throws Exception {
		MpStart.main(() -> Mp27p05.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp27p05.class), "Ok"));
		// The shop heading and the traffic kind heading of the seeded receipt come before its
		// lines.
		assertTrue(text.contains("TRGOVINA: 96") && text.contains("VRSTA PROMETA: 96  Ulaz 96"), text);
		assertTrue(text.contains("9601") && text.contains("DOST-9601") && text.contains("Dobavljac 96"), text);
		// The shop total of 45 is the receipt's 3 pieces at 15.
		assertTrue(text.contains("UKUPNO TRGOVINA 96") && (text.contains("45,00") || text.contains("45.00")), text);
	}

	@Test
	void aDeliveryNoteFilterLeavesOutTheOtherReceipts() throws Exception {
		MpStart.main(() -> Mp27p05.main(MpvpMenu.sesija(96)));
		Mp27p05 form = window(Mp27p05.class);
		// DOST-1 does not match DOST-9601, so the receipt drops out while the grand total line is
		// still printed.
		type(form, "w_brdost", "DOST-1");
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(!text.contains("DOST-9601") && text.contains("UKUPNO SVE TRGOVINE"), text);
	}
}
