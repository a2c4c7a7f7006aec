/*
 * Enters a price change record for warehouse 94 through the menu and checks every table it
 * touches. Setup seeds document type 200 if it is missing, along with the warehouse, movement
 * type, article, a price of 10, a stock of 10 pieces worth 100 and the number counters for
 * documents 210 and 200. The test types the date and movement, enters the article and the new
 * price 12 in the grid, and presses OK. Once the receipt message shows, it checks tpromc,
 * tprigla_vp, tbroj, tcijene and tzalihe_mp.
 */
package hr.obradex.mpvp.vp31p01;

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
 * Vp_menu > Zapisnik > Zapisnik VP: Vp31p01 → Unos zapisnika (Vp31p01_1) records a price change (tpromc) with its
 * two receipts (tprigla_vp), and moves the price (tcijene) and the stock value (tzalihe_mp).
 */
class Vp31p01Test {

	static final int SKL = 94, ART = 94001, PROMET = 9404;
	Connection con;
	/**
	 * True only when this test inserted document type 200, so clean removes that row only then and
	 * keeps a row that was already there.
	 */
	boolean dok200;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// The insert returns 1 when the row was absent and 0 when it already existed.
		dok200 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 200, 'VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 200)") == 1;
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, ?, 'Skladiste 94')", SKL);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, ?, 'Promjena cijena 94')", PROMET);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, sifpor) values (1, ?, 'Zapisnik test artikal', 'kom', 0)", ART);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, datpri, cijena1, cijena2) values (1, ?, ?, ?, 10, 10)", SKL, ART, Date.valueOf(GODINA + "-01-10"));
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal) values (1, ?, ?, ?, 10, 100)", ART, SKL, GODINA);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 210, ?, 5)", GODINA, SKL);
		// Counter 210 starts at 5 and counter 200 at 940, and the record and receipts take these
		// numbers.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 200, ?, 940)", GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tpromc where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tbroj where poduzece = 1 and oj = ?", SKL);
		sql(con, "delete from tskladis where poduzece = 1 and sifskla = ?", SKL);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = ?", PROMET);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
		if (dok200) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 200");
	}

	@Test
	void zapisnikChangesThePriceAndTheStockValue() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Zapisnik VP");
		press(window(Vp31p01.class), "Unos zapisnika");
		Vp31p01_1 d = window(Vp31p01_1.class);
		edt(() -> {
			d.w_datum.setText("15.06." + GODINA);
			d.w_sifprom.setText(String.valueOf(PROMET));
		});
		// Column 1 holds the article and column 4 the new price, typed with a decimal comma.
		typeCell(d, 0, 1, String.valueOf(ART));
		typeCell(d, 0, 4, "12,00");
		click(d, "OK");
		awaitText(d, "poruka", "Kreirane su primke br. 940 i 941");
		edt(() -> { }); // the message shows before the commit
		assertEquals(List.of("5|1|94001|9404|10.0000|10.0000|100.0000|12.0000|120.0000|940"),
				rows(con, "select brpromc||'|'||redbr||'|'||sifart||'|'||sifprom||'|'||kolinv||'|'||stcije||'|'||stvrije||'|'||novcije||'|'||novvrije||'|'||bropri2"
						+ " from tpromc where poduzece = 1 and siftrg = ? and godina = ?", SKL, GODINA));
		assertEquals(List.of("940", "941"), rows(con, "select bropri from tprigla_vp where poduzece = 1 and sifskla = ? order by bropri", SKL));
		// Both counters move past the numbers used: 210 goes from 5 to 6 for the record, and 200
		// goes from 940 to 942 for the two receipts.
		assertEquals(List.of("200|942", "210|6"), rows(con, "select sifdok||'|'||broj from tbroj where poduzece = 1 and godina = ? and oj = ? order by sifdok", GODINA, SKL));
		// The price becomes 12, dated with the record's date.
		assertEquals("12.0000|" + GODINA + "-06-15", one(con, "select cijena1||'|'||datpri from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ART));
		// The stock value becomes 10 × 12 = 120, and razlcije holds the difference 120 − 100 = 20.
		assertEquals("120.0000|20.0000", one(con, "select vrizal||'|'||razlcije from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ART));
	}
}
