/*
 * Prints Mp37p01_3's partner stock card through the menu. The first test checks that setUp's
 * receipt 9601 shows for its supplier but not for another partner. The second checks that b_donos
 * sums the earlier receipts into one carried-forward line. kartica opens the form, fills in
 * article and partner, and returns the captured print text.
 */
package hr.obradex.mpvp.mp37p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Razne liste > Robna kartica za partnera: Mp37p01_3 prints an article's receipts from one supplier. */
class Mp37p01_3Test {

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

	private static String kartica(int partner) throws Exception {
		MpvpMenu.start("Razne liste", "Robna kartica za partnera");
		Mp37p01_3 d = window(Mp37p01_3.class);
		edt(() -> {
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
			d.w_sifpart.setText("" + partner);
		});
		return MpvpMenu.print(() -> press(d, "Štampa"));
	}

	@Test
	void robnaKarticaZaPartneraPrintsTheSuppliersReceipts() throws Exception {
		String text = kartica(MpvpMenu.DOBAVLJAC);
		assertTrue(text.contains("Artikl 96"), text);
		assertTrue(text.contains("9601"), text);
		// The first form is closed so that the second kartica call starts with no windows open.
		MenuFD.closeAll();
		assertFalse(kartica(MpvpMenu.VLASNIK).contains("9601"));
	}

	@Test
	void donosSumsEveryReceiptBeforeTheFromDate() throws Exception {
		// Together with setUp's 9601 this makes 3 + 3 = 6 in and nothing out, and 6 × 15 = 90.00
		// in value.
		MpvpMenu.primka(con, 9602, "2026-01-20");
		MpvpMenu.start("Razne liste", "Robna kartica za partnera");
		Mp37p01_3 d = window(Mp37p01_3.class);
		edt(() -> {
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
			d.w_sifpart.setText("" + MpvpMenu.DOBAVLJAC);
			d.w_datumod.setText("01/02/2026");
			d.b_donos.setSelected(true);
		});
		String text = MpvpMenu.print(() -> press(d, "Štampa"));
		// two receipts of 3 at 15.00 before the from date
		assertTrue(text.matches("(?s).*Stanje do 01/02/2026 6[.,]000 0[.,]000 6[.,]000.*90[.,]00.*"), text);
	}
}
