package hr.obradex.mpvp.mp37p01;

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

/** MPVP_menu > Maloprodaja > Razne liste > Robna kartica: Mp37p01_1 prints the stock card of an article with its receipts. */
class Mp37p01_1Test {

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
	void robnaKarticaPrintsTheReceiptsOfTheArticle() throws Exception {
		MpvpMenu.start("Razne liste", "Robna kartica");
		Mp37p01_1 d = window(Mp37p01_1.class);
		edt(() -> d.w_sifart.setText("" + MpvpMenu.ARTIKL));
		// This form's print button is labelled "Štampa!", with the exclamation mark.
		String text = MpvpMenu.print(() -> press(d, "Štampa!"));
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("9601"), text);
		// Either the supplier's name or the article code is accepted as proof that the receipt
		// line is printed.
		assertTrue(text.contains("Dobavljac 96") || text.contains("96001"), text);
	}
}
