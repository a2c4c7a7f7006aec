/*
 * Runs Punjenje inventure u stanje zaliha (Mp30p01_10) from the menu and checks the stock row it
 * writes for the counted day. setUp writes one inventory line of 5 pieces at 15, worth 75, dated
 * 2026-12-31. The form takes that date as dd.MM.yyyy text together with the year. Its Ok then
 * carries the day's lines into tzalihe_mp for year 2026.
 */
package hr.obradex.mpvp.mp30p01;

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

/** MPVP_menu > Maloprodaja > Inventura > Punjenje inventure u stanje zaliha: Mp30p01_10 carries the counted inventory of a day into the shop's stock (tzalihe_mp). */
class Mp30p01_10Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) "
				+ "values (1, ?, 2026, ?, ?, 1, 1, '2026-12-31', 15, 5, 75)", MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void punjenjeInventureSetsTheStock() throws Exception {
		MpvpMenu.start("Inventura", "Punjenje inventure u stanje zaliha");
		Mp30p01_10 d = window(Mp30p01_10.class);
		edt(() -> {
			// The date text matches the inventory line's day, and the year picks the stock year
			// 2026.
			d.w_datumod.setText("31.12.2026");
			d.w_godina.setText("2026");
		});
		press(d, "Ok");
		// The stock row takes the line's date, quantity 5 and value 75.
		assertEquals(List.of("96001|2026-12-31|5.0000|75.0000"), rows(con,
				"select sifart, datinv, kolinv, vriinv from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = 2026", MpvpMenu.TRG));
	}

	@Test
	void anArticleCountedAtTwoPricesGivesTheWholeCount() throws Exception {
		// A second line of the same article: 2 pieces at 16, worth 32.
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) "
				+ "values (1, ?, 2026, ?, ?, 1, 2, '2026-12-31', 16, 2, 32)", MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		MpvpMenu.start("Inventura", "Punjenje inventure u stanje zaliha");
		Mp30p01_10 d = window(Mp30p01_10.class);
		edt(() -> {
			d.w_datumod.setText("31.12.2026");
			d.w_godina.setText("2026");
		});
		press(d, "Ok");
		// Both lines end up in one row, with quantities and values added: 5 + 2 = 7 and 75 + 32 =
		// 107.
		assertEquals(List.of("96001|7.0000|107.0000"), rows(con,
				"select sifart, kolinv, vriinv from tzalihe_mp where poduzece = 1 and siftrg = ? and godzal = 2026", MpvpMenu.TRG));
	}
}
