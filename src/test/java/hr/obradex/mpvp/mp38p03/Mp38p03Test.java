/*
 * Starts the supplier summary from its main for the seeded supplier and checks that the printed
 * text has receipt 9601's article with its summed quantity and value.
 */
package hr.obradex.mpvp.mp38p03;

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

/** Mp38p03 from its main: what the shop received from its suppliers, summed for each article (Mp38p03_1). */
class Mp38p03Test {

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
	void kumulativZbirnoSumsTheReceivedArticles() throws Exception {
		MpStart.main(() -> Mp38p03.main(MpvpMenu.sesija(96)));
		Mp38p03 form = window(Mp38p03.class);
		type(form, "w_sifpart", MpvpMenu.DOBAVLJAC);
		String text = MpvpMenu.print(() -> press(form, "\u0160tampa"));
		assertTrue(text.contains("96001") && text.contains("Artikl 96"), text);
		assertTrue(text.contains("3,000") || text.contains("3.000"), text);
		// 45,00 matches the 3 pieces at 15.00 each; both decimal marks are accepted because the
		// format follows the locale.
		assertTrue(text.contains("45,00") || text.contains("45.00"), text);
	}
}
