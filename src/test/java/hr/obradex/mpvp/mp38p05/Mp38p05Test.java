/*
 * Starts the stock comparison from its main with 3 pieces of the article in shop 96. From Ok it
 * prints the articles that the shop in w_trgod lacks, once against shop 97 and once against shop
 * 96 itself.
 */
package hr.obradex.mpvp.mp38p05;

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

/** Mp38p05 from its main: the articles one shop holds in stock and the other does not (Mp38p05_3). */
class Mp38p05Test {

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
	void usporedbaZalihaListsWhatTheOtherShopLacks() throws Exception {
		// Only shop 96 gets a stock row, so shop 97 lacks the article and the printed count is 1.
		MenuFD.sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal) values (1, ?, 96, 2026, 3)", MpvpMenu.ARTIKL);
		MpStart.main(() -> Mp38p05.main(MpvpMenu.sesija(96)));
		Mp38p05 form = window(Mp38p05.class);
		type(form, "w_trgod", 97);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("Artikl 96") && text.contains("Artikala: 1"), text);
		// a shop compared with itself lacks nothing
		type(form, "w_trgod", 96);
		// The same form is reused, and the print follows the new value of w_trgod.
		text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(!text.contains("Artikl 96") && text.contains("Artikala: 0"), text);
	}
}
