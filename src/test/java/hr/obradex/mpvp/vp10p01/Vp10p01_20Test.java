/*
 * Creates a count from stock on hand: for warehouse 94, every article with stock is written to
 * tinv_mp on the typed date, priced from tcijene and carrying the article's tax code. A second run
 * for the same date must be refused and leave the rows unchanged. clean() also runs before
 * seeding.
 */
package hr.obradex.mpvp.vp10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Inventura > Kreiranje inventure iz stanja zaliha: Vp10p01_20 writes the stock on hand (tzalihe_mp) as an inventory (tinv_mp) of the date. */
class Vp10p01_20Test {

	static final int SKL = 94;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The tax codes 3 and 0 are expected to be copied into the count's sifpor.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, sifpor) values (1, 94001, 'Inv A', 3), (1, 94002, 'Inv B', 0), (1, 94003, 'Inv C', 0)");
		// 94003 has zero stock and is expected to get no count row.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal) values (1, 94001, ?, ?, 5), (1, 94002, ?, ?, 3), (1, 94003, ?, ?, 0)",
				SKL, GODINA, SKL, GODINA, SKL, GODINA);
		Date dan = Date.valueOf(GODINA + "-02-01");
		// Only 94001 and 94002 have prices. The values follow from them: 5 × 2.5 = 12.5 and 3 ×
		// 1.2 = 3.6.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1) values (1, ?, 94001, ?, 2.5), (1, ?, 94002, ?, 1.2)", SKL, dan, SKL, dan);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tinv_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart between 94001 and 94003");
	}

	@Test
	void kreiranjeCopiesTheStockOnHandOnce() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Kreiranje inventure iz stanja zaliha");
		Vp10p01_20 d = window(Vp10p01_20.class);
		edt(() -> d.w_datumod.setText("31.12." + GODINA));
		press(d, "Ok");
		assertEquals(Fun.Convert(" Obrada zavr\u0161ena ! "), d.poruka.getText());
		// Both rows are expected on page 1 as row 1.
		List<String> inv = List.of(GODINA + "-12-31|1|1|94001|3|2.5000|5.0000|12.5000", GODINA + "-12-31|1|1|94002|0|1.2000|3.0000|3.6000");
		String upit = "select datinv||'|'||strana||'|'||redbr||'|'||sifart||'|'||sifpor||'|'||cijena||'|'||kolinv||'|'||vriinv from tinv_mp where poduzece = 1 and siftrg = ? and godina = ? order by sifart";
		assertEquals(inv, rows(con, upit, SKL, GODINA));
		// click is used here instead of press because the second run raises a message dialog,
		// which dialog() then reads.
		click(d, "Ok");
		assertEquals(" Greska u prebacivanju !!", dialog());
		assertEquals(Fun.Convert(" Postoji inventura za zadani datum !!! "), d.poruka.getText());
		// The refused run leaves exactly the rows written by the first one.
		assertEquals(inv, rows(con, upit, SKL, GODINA));
	}
}
