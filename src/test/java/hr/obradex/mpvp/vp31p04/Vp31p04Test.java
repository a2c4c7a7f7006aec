/*
 * Tests the reduction of stock to the last price. Setup gives warehouse 94 two articles with
 * stock, a last price of 5 for each, and a 505 number counter that starts at 30. Pressing Prihvati
 * must prepare a tpromc_prep record only for the article whose stock value differs from its
 * quantity times the price. Each test chooses which unit the session uses as its shop.
 */
package hr.obradex.mpvp.vp31p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zapisnik > Svođenje zaliha na zadnju cijenu: Vp31p04 → Prihvati (Vp31p04_1) prepares a price-change record
 * (tpromc_prep) for each stock item whose value differs from its quantity at the last price.
 */
class Vp31p04Test {

	/**
	 * TRG is a second unit used only as the session's shop. It has no stock or prices of its own.
	 */
	static final int SKL = 94, TRG = 95, ART = 94001, ISTA = 94002;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, ambalaza) values (1, ?, 'Svodjenje 94', 'R'), (1, ?, 'Svodjenje ista', 'R')", ART, ISTA);
		// ART has quantity 10 and value 45, but 10 × 5 = 50, so it needs a record. ISTA has
		// quantity 2 and value 10 = 2 × 5, so it must be skipped.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, kolzal, vrizal) values (1, ?, ?, ?, 10, 10, 45), (1, ?, ?, ?, 2, 2, 10)",
				ART, SKL, GODINA, ISTA, SKL, GODINA);
		Date dan = Date.valueOf(GODINA + "-01-10");
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1) values (1, ?, ?, ?, 5), (1, ?, ?, ?, 5)", SKL, ART, dan, SKL, ISTA, dan);
		// Counter 505 for unit 94 starts at 30. The prepared record takes 30 and the counter moves
		// on to 31.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 505, ?, 30)", GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg in (?, ?)", SKL, TRG);
		sql(con, "delete from tbroj where poduzece = 1 and oj in (?, ?)", SKL, TRG);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", ART, ISTA);
	}

	@Test
	void svodjenjePreparesARecordForTheStrayValue() throws Exception {
		// the records are numbered and kept under the session's shop, the stock is read under its warehouse
		String[] s = VpMenu.skladiste(SKL);
		s[3] = String.valueOf(SKL);
		VpMenu.start(s, "Zapisnik", "Svođenje zaliha na zadnju cijenu");
		press(window(Vp31p04.class), "Prihvati");
		// A single record was numbered, so the counter moved from 30 to 31. An extra ISTA record
		// would have left it at 32.
		assertEquals("31", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = 505 and oj = ?", GODINA, SKL));
		// The record revalues the whole stock as one unit: quantity 1, old price 45 (the stock
		// value), new price 50 (10 × 5).
		assertEquals(List.of("30|94001|1.0000|45.0000|50.0000|94001/Zalihe na zadnju cijenu"),
				rows(con, "select redni||'|'||sifart||'|'||kolinv||'|'||stcije||'|'||novcije||'|'||komentar from tpromc_prep where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
	}

	@Test
	void svodjenjeReadsTheWarehouseStockWhenTheShopDiffers() throws Exception {
		// TRG gets its own counter starting at 40. The record must take that number and be stored
		// under TRG, while its prices still come from SKL's stock.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 505, ?, 40)", GODINA, TRG);
		String[] s = VpMenu.skladiste(SKL);
		s[3] = String.valueOf(TRG);
		VpMenu.start(s, "Zapisnik", "Svođenje zaliha na zadnju cijenu");
		press(window(Vp31p04.class), "Prihvati");
		assertEquals(List.of("40|94001|45.0000|50.0000"),
				rows(con, "select redni||'|'||sifart||'|'||stcije||'|'||novcije from tpromc_prep where poduzece = 1 and siftrg = ? and godina = ?", TRG, GODINA));
	}
}
