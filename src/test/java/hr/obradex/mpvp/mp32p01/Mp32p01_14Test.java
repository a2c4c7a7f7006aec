/*
 * Checks the Kartica cijene print of Mp32p01_14, opened from the Cijenici menu. The article range
 * is narrowed to the seeded article, and the printout must show its name, receipt 9601 and its
 * retail price.
 */
package hr.obradex.mpvp.mp32p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Cijenici > Kartica cijene: Mp32p01_14 prints the retail prices an article got on the shop's receipts. */
class Mp32p01_14Test {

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
	void karticaCijenePrintsTheArticlesPrices() throws Exception {
		MpvpMenu.start("Cijenici", "Kartica cijene");
		Mp32p01_14 d = window(Mp32p01_14.class);
		// Both ends of the article range are set on the event thread, to the same article.
		edt(() -> {
			d.w_sifartod.setText("" + MpvpMenu.ARTIKL);
			d.w_sifartdo.setText("" + MpvpMenu.ARTIKL);
		});
		String text = MpvpMenu.print(() -> press(d, "Štampa"));
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("9601"), text);
		// 15 is the retail price on the seeded receipt, accepted with either decimal separator.
		assertTrue(text.contains("15,00") || text.contains("15.00"), text);
	}
}
