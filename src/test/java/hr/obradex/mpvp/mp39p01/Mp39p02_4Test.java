/*
 * Sets the inventory date in Mp39p02_4 through the menu, which opens the Mp39p02 list. setUp
 * stores a count of 5 at 15 (value 75) against booked stock of 3 valued 45. The list and the print
 * must therefore show the difference 5 - 3 = 2 and 75 - 45 = 30. A second test checks that an
 * article group entered in the date form still filters the list after the reload that
 * pocetakKeepsTheArticleGroupFilter presses.
 */
package hr.obradex.mpvp.mp39p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Inventura > Inventurni elaborat MP: Mp39p02_4 sets the inventory date, Mp39p02 lists counted against booked stock and prints it. */
class Mp39p02_4Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) "
				+ "values (1, ?, 2026, ?, ?, 1, 1, '2026-12-31', 15, 5, 75)", MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, 2026, 3, 45)", MpvpMenu.ARTIKL, MpvpMenu.TRG);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void inventurniElaboratListsAndPrintsTheInventory() throws Exception {
		MpvpMenu.start("Inventura", "Inventurni elaborat MP");
		Mp39p02_4 d = window(Mp39p02_4.class);
		edt(() -> d.w_datumod.setText("31.12.2026"));
		press(d, "OK");
		Mp39p02 l = window(Mp39p02.class);
		StringBuilder red = new StringBuilder();
		edt(() -> {
			// Column 0 is skipped; from column 1 the row gives code, name, counted quantity and
			// value, booked quantity and value, and the two differences.
			for (int c = 1; c < Mp39p02.jt.getColumnCount(); c++) red.append(Mp39p02.jt.getValueAt(0, c)).append('|');
		});
		assertEquals("96001|Artikl 96|5.0|75.0|3.0|45.0|2.0|30.0|", red.toString());
		// The button label goes through Fun.Convert; the print shows the same eight values with
		// two decimals.
		String text = MpvpMenu.print(() -> press(l, Fun.Convert("[tampa")));
		assertTrue(text.contains("96001 Artikl 96 5.00 75.00 3.00 45.00 2.00 30.00"), text);
	}

	@Test
	void pocetakKeepsTheArticleGroupFilter() throws Exception {
		MpvpMenu.start("Inventura", "Inventurni elaborat MP");
		Mp39p02_4 d = window(Mp39p02_4.class);
		edt(() -> {
			d.w_datumod.setText("31.12.2026");
			// w_robgr is filled in the same step as the date, so both reach the list that OK
			// opens.
			d.w_robgr.setText("5");
		});
		press(d, "OK");
		Mp39p02 l = window(Mp39p02.class);
		press(l, Fun.Convert("Po~etak"));
		// the article is in group 0, so the list stays empty
		assertEquals(null, MenuFD.onEdt(() -> Mp39p02.jt.getValueAt(0, 1)));
	}
}
