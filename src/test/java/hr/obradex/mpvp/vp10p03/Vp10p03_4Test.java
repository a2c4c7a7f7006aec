/*
 * Runs surplus offsetting for warehouse 94 through the menu and checks both steps. Unos records a
 * pair in tzamart, and Prenos turns each pair into two tinv_mp lines on page 9999 dated today.
 * Prices are seeded for today, 4 for the surplus article and 5 for the other, and the queries use
 * today's year rather than GODINA. The second test seeds the tzamart row directly, with a
 * fractional quantity and a different tax code on the target article.
 */
package hr.obradex.mpvp.vp10p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Inventura > Poravnanje viškova: Vp10p03_4 → Vp10p03 → Unos (Vp10p03_1) records that a surplus of one
 * article offsets another (tzamart); Prenos writes the pair into the inventory of the date (tinv_mp, page 9999).
 */
class Vp10p03_4Test {

	static final int SKL = 94, VISAK = 94001, MANJAK = 94002;
	/**
	 * Being static final, it is read once when the class loads, so the prices, pairs and inventory
	 * lines share one date.
	 */
	static final LocalDate DANAS = LocalDate.now();
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor) values (1, ?, 'Visak 94', 0), (1, ?, 'Manjak 94', 0)", VISAK, MANJAK);
		// Both prices are dated DANAS, so the pair picks up 4 and 5.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1, cijena2) values (1, ?, ?, ?, 4, 4), (1, ?, ?, ?, 5, 5)",
				SKL, VISAK, Date.valueOf(DANAS), SKL, MANJAK, Date.valueOf(DANAS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzamart where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", VISAK, MANJAK);
	}

	@Test
	void poravnanjeMovesTheSurplusIntoTheInventory() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", Fun.Convert("Poravnanje vi\u0161kova"));
		press(window(Vp10p03_4.class), "OK");
		Vp10p03 list = window(Vp10p03.class);
		press(list, "Unos ");
		Vp10p03_1 d = window(Vp10p03_1.class);
		edt(() -> {
			d.w_izsifart.setText(String.valueOf(VISAK));
			d.w_usifart.setText(String.valueOf(MANJAK));
			d.w_kolicina.setText("3");
		});
		press(d, "Ok");
		int god = DANAS.getYear();
		// The pair stores quantity 3 with the surplus price 4 and the target price 5.
		assertEquals(List.of(DANAS + "|94001|94002|3.0000|4.0000|5.0000"),
				rows(con, "select datinv||'|'||izsifart||'|'||usifart||'|'||kolicina||'|'||cijenaiz||'|'||cijenau from tzamart where poduzece = 1 and sifskla = ? and godina = ?", SKL, god));
		press(list, "Prenos");
		// Prenos reports completion in poruka, and the check waits for that text before reading
		// tinv_mp.
		awaitText(list, "poruka", Fun.Convert("Proces zavr\u0161en"));
		assertEquals(List.of("9999|1|94001|4.0000|-3.0000|-12.0000", "9999|2|94002|5.0000|3.0000|15.0000"),
				rows(con, "select strana||'|'||redbr||'|'||sifart||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and godina = ? and datinv = ? order by redbr",
						SKL, god, Date.valueOf(DANAS)));
	}

	@Test
	void prenosKeepsFractionsAndTheTargetTaxCode() throws Exception {
		// Only the target article gets tax code 1, so each inventory line's sifpor must follow its
		// own article.
		sql(con, "update tartikli set sifpor = 1 where poduzece = 1 and sifart = ?", MANJAK);
		sql(con, "insert into tzamart (poduzece, sifskla, godina, datinv, izsifart, usifart, kolicina, cijenaiz, cijenau) values (1, ?, ?, ?, ?, ?, 2.5, 4.5, 5)",
				SKL, DANAS.getYear(), Date.valueOf(DANAS), VISAK, MANJAK);
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", Fun.Convert("Poravnanje vi\u0161kova"));
		press(window(Vp10p03_4.class), "OK");
		Vp10p03 list = window(Vp10p03.class);
		press(list, "Prenos");
		awaitText(list, "poruka", Fun.Convert("Proces zavr\u0161en"));
		// The values −2.5 × 4.5 = −11.25 and 2.5 × 5 = 12.5 show that fractions are kept, and the
		// lines carry sifpor 0 and 1 from their own articles.
		assertEquals(List.of("94001|0|4.5000|-2.5000|-11.2500", "94002|1|5.0000|2.5000|12.5000"),
				rows(con, "select sifart||'|'||sifpor||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and datinv = ? order by redbr",
						SKL, Date.valueOf(DANAS)));
	}
}
