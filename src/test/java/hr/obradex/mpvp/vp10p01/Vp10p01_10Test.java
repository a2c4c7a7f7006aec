/*
 * Fills stock from the count: a count of warehouse 94 on 30.06 is summed per article into
 * tzalihe_mp, and the zeroing box is selected. The test then compares each stock row's counted
 * quantity, value, stock on hand and count date. clean() also runs first, to clear rows left by an
 * earlier run.
 */
package hr.obradex.mpvp.vp10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Punjenje inventure u stanje zaliha VP: Vp10p01_10 sums the counted items (tinv_mp) into the stock (tzalihe_mp). */
class Vp10p01_10Test {

	static final int SKL = 94;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The price is fixed at 2 and the tax code at 0. Each call supplies warehouse, year,
		// article, page, row, date, quantity and value.
		String inv = "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, ?, ?, ?, 0, ?, ?, ?, 2, ?, ?)";
		Date dan = Date.valueOf(GODINA + "-06-30");
		// Article 94001 is counted on two pages on 30.06, 3 + 2 = 5 units worth 6 + 4 = 10, which
		// is the expected total.
		sql(con, inv, SKL, GODINA, 94001, 1, 1, dan, 3, 6);
		sql(con, inv, SKL, GODINA, 94001, 2, 1, dan, 2, 4);
		sql(con, inv, SKL, GODINA, 94002, 2, 2, dan, 5, 10);
		// This count is dated 31.05, so it is outside the chosen date and 94003 gets no stock row.
		sql(con, inv, SKL, GODINA, 94003, 1, 1, Date.valueOf(GODINA + "-05-31"), 9, 18);
		// The existing count of 1/1 is replaced, not added to: the expected values are 5/10. Stock
		// on hand stays at 7.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolzal, vrizal) values (1, 94001, ?, ?, 1, 1, 7, 14)", SKL, GODINA);
		// 94004 has no count on the date. With zeroing selected, its counted quantity and value
		// are expected to drop from 8/16 to 0 and its date to stay null, while stock on hand keeps
		// 8.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolzal, vrizal) values (1, 94004, ?, ?, 8, 16, 8, 16)", SKL, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
	}

	@Test
	void punjenjeSumsTheInventoryOfTheDateIntoStock() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Punjenje inventure u stanje zaliha VP");
		Vp10p01_10 d = window(Vp10p01_10.class);
		edt(() -> {
			d.w_datumod.setText("30.06." + GODINA);
			d.w_godina.setText(String.valueOf(GODINA));
			d.b_nulirati.setSelected(true);
		});
		press(d, "Ok");
		assertEquals(" Obrada završena ! ", d.poruka.getText());
		assertEquals(List.of("94001|5.0000|10.0000|7.0000|" + GODINA + "-06-30", "94002|5.0000|10.0000|0.0000|" + GODINA + "-06-30",
				"94004|0.0000|0.0000|8.0000|null"),
				rows(con, "select sifart||'|'||kolinv||'|'||vriinv||'|'||kolzal||'|'||coalesce(datinv::text, 'null') from tzalihe_mp"
						+ " where poduzece = 1 and siftrg = ? and godzal = ? order by sifart", SKL, GODINA));
	}
}
