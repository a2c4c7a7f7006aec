/*
 * Opens the recap Mp26p04 from its main for shop 96, prints it with Ok and checks the captured
 * text. The text must list receipt 9601 under control status 0 and end with a tax recap whose
 * totals match that receipt.
 */
package hr.obradex.mpvp.mp26p04;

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

/** Mp26p04 from its main: the recap of the receipts of the shops by control status, with its tax recap (Mp26p04_1). */
class Mp26p04Test {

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
	void taxRecapSumsTheListedReceipts() throws Exception {
		MpStart.main(() -> Mp26p04.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp26p04.class), "Ok"));
		// Commas are turned into dots, so the match does not depend on the locale; (?s) lets the
		// pattern span lines, and \s+ allows any padding before the total label. The base is 45 /
		// 1.25 = 36, and the tax is 45 − 36 = 9.
		assertTrue(text.contains("9601") && text.contains("STATUS PRIMKE = 0"), text);
		// tax 96: base 36.00, tax 9.00, total 45.00, as the receipt listed above
		assertTrue(text.contains("96 PDV 96") && text.replace(',', '.').matches("(?s).*36\\.00 9\\.00 45\\.00\\s+U K U P N O.*"), text);
	}
}
