/*
 * Runs Mp26p05 from main in session 96 over the seeded receipt 9601 and checks its printed recap
 * by supplier.
 */
package hr.obradex.mpvp.mp26p05;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp26p05 from its main: the short recap of the receipts by supplier (Mp26p05_1). */
class Mp26p05Test {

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
	void rekapitulacijaPoDobavljacuPrintsTheSupplierAndItsReceipt() throws Exception {
		MpStart.main(() -> Mp26p05.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp26p05.class), "Ok"));
		// Besides the receipt number and supplier, this print must carry RAC-9601, where the
		// Mp26p02 print is checked for DOST-9601.
		assertTrue(text.contains("9601") && text.contains("Dobavljac 96") && text.contains("RAC-9601"), text);
	}
}
