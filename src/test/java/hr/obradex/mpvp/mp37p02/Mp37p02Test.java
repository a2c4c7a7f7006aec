/*
 * Starts the article card from its main, with receipt 9601 and one sale, and reads two prints. Ok
 * prints the card with its receipts, sales and running stock. Sa sumom prints the same card with
 * each shop's total.
 */
package hr.obradex.mpvp.mp37p02;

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

/** Mp37p02 from its main: the article's card through the shops, receipts and sales with the running stock (Mp37p02_1), and with each shop's sums (Mp37p02_2). */
class Mp37p02Test {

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
	void robnaKarticaShowsTheReceiptsSalesAndStock() throws Exception {
		// One piece sold on 2026-01-20 from till 1 under z 5, which the card must show as 'Z 5'.
		MenuFD.sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac) "
				+ "values (1, 96, 2026, '96001', ?, 1, 15, '2026-01-20', 5, 1, 77)", MpvpMenu.ARTIKL);
		MpStart.main(() -> Mp37p02.main(MpvpMenu.sesija(96)));
		Mp37p02 form = window(Mp37p02.class);
		type(form, "w_sifart", MpvpMenu.ARTIKL);
		String text = MpvpMenu.print(() -> press(form, "Ok"));
		assertTrue(text.contains("Artikl 96") && text.contains("Primka 9601") && text.contains("Z 5"), text);
		// The running stock of 2 is the 3 pieces of receipt 9601 less the 1 sold; both decimal
		// marks are accepted because the number format follows the locale.
		assertTrue(text.contains("2,000") || text.contains("2.000"), text);
		text = MpvpMenu.print(() -> press(form, "Sa sumom"));
		assertTrue(text.contains("UKUPNO TRGOVINA 96"), text);
	}
}
