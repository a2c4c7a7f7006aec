/*
 * Opens Mp27p02 through its own main for shop 96, run by MpStart, and checks what Detaljno prints
 * for receipt 9601, whose header has no comment.
 */
package hr.obradex.mpvp.mp27p02;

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

/** Mp27p02 from its main: Detaljno lists the receipt lines whose retail price differs from the last receipt's (Mp27p02_1D). */
class Mp27p02Test {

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
	void detaljnoListsAReceiptWithoutComment() throws Exception {
		// sesija(96) gives the session of shop 96, where receipt 9601 was written.
		MpStart.main(() -> Mp27p02.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp27p02.class), "Detaljno"));
		// the receipt's header has no comment (null)
		assertTrue(text.contains("9601") && text.contains("Dobavljac 96"), text);
		// After commas become points, the line reads invoice 30.00, two zero columns, margin 6.00,
		// base 36.00 (30 + 6), tax 9.00 and retail 45.00 (36 + 9).
		assertTrue(text.replace(',', '.').contains("30.00 0.00 0.00 6.00 36.00 9.00 45.00"), text);
	}
}
