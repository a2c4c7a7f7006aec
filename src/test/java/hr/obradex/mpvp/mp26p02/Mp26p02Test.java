/*
 * Checks the Rekapitulacija primki print of Mp26p02. setUp seeds shop 96 with receipt 9601, and
 * the test opens the form from main in session 96, presses Ok and searches the captured printout
 * text.
 */
package hr.obradex.mpvp.mp26p02;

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

/** Mp26p02 from its main: Rekapitulacija primki prints the receipts of the shop with their supplier and totals (Mp26p02_1). */
class Mp26p02Test {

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
		MpStart.main(() -> Mp26p02.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp26p02.class), "Ok"));
		// Receipt number, supplier name and delivery note all come from the seeded receipt 9601.
		assertTrue(text.contains("9601") && text.contains("Dobavljac 96") && text.contains("DOST-9601"), text);
		// The total of 30 is accepted with either a comma or a point as the decimal separator.
		assertTrue(text.contains("30,00") || text.contains("30.00"), text);
	}
}
