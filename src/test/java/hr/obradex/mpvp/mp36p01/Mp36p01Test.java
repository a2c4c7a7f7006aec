/*
 * Runs Mp36p01 through the menu for the seeded article and checks the tzalihe_mp row it rebuilds.
 * setUp seeds the shared test data and one goods receipt. Each test clears two of the three
 * checkboxes w_ulaz, w_izlaz and w_zap, so only one side of the stock is rebuilt, then presses Ok
 * and reads the row back over JDBC.
 */
package hr.obradex.mpvp.mp36p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Sređivanje podataka > Sređivanje zaliha: Mp36p01 rebuilds the shop's stock (tzalihe_mp) of an article from its receipts. */
class Mp36p01Test {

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
	void sredjivanjeZalihaCountsTheReceipts() throws Exception {
		MpvpMenu.start("Sređivanje podataka", "Sređivanje zaliha");
		Mp36p01 d = window(Mp36p01.class);
		edt(() -> {
			// With w_izlaz and w_zap cleared only the receipts count: 3 in, valued 45, gives stock
			// 3/45, the same as the in totals.
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
			d.w_izlaz.setSelected(false);
			d.w_zap.setSelected(false);
		});
		press(d, "Ok");
		assertEquals(List.of("96001|3.0000|45.0000|3.0000|45.0000"), rows(con,
				"select sifart, kolzal, vrizal, kolula, vriula from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = 2026", MpvpMenu.TRG));
	}

	@Test
	void sredjivanjeIzlazaOfAnArticleWithoutStockGoesIntoMinus() throws Exception {
		// One sale of 1 valued 15 at till 1; setUp's receipt is still in the data.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac) "
				+ "values (1, 96, 2026, '96001', ?, 1, 15, '2026-01-20', 5, 1, 77)", MpvpMenu.ARTIKL);
		MpvpMenu.start("Sređivanje podataka", "Sređivanje zaliha");
		Mp36p01 d = window(Mp36p01.class);
		edt(() -> {
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
			// Clearing w_ulaz leaves only the sale: stock 0 - 1 = -1 and value 0 - 15 = -15, with
			// 1/15 out, because the receipt is not counted.
			d.w_ulaz.setSelected(false);
			d.w_zap.setSelected(false);
		});
		press(d, "Ok");
		assertEquals(List.of("96001|-1.0000|-15.0000|1.0000|15.0000"), rows(con,
				"select sifart, kolzal, vrizal, kolizl, vriizl from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = 2026", MpvpMenu.TRG));
	}
}
