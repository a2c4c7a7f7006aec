/*
 * Runs Mp27p07_100 and Mp27p07 through their mains for shop 96 and checks their printed recaps.
 * setUp writes receipt 9601 and a fixed tcheck row for program Mp27p07, id VRPROM_IN, sifra '0'.
 * tearDown deletes that row again before MpvpMenu.clean. Each test adds its own rows and reads the
 * text MpvpMenu.print returns after a Štampa button is pressed.
 */
package hr.obradex.mpvp.mp27p07;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp27p07_100 from its main: the stock recap of the shop (Mp27p07_100_1); Mp27p07: its sums by kind of traffic (Mp27p07_2). */
class Mp27p07Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// Deleting first lets the insert below succeed even if an earlier run left the row behind.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp27p07' and id = 'VRPROM_IN'");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp27p07', 'VRPROM_IN', '0')");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp27p07' and id = 'VRPROM_IN'");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void marginStaysWhenOnlyALongerCodeIsARecordKind() throws Exception {
		// price change records (tpromc) of kind 960: the receipt's kind 96 is only a part of that code
		sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr) values (1, 96, 2026, 960, 1, 1)");
		MpStart.main(() -> Mp27p07_100.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp27p07_100.class), "\u0160tampa"));
		// inflow: invoice 30.00, margin 6.00 (not the base 36.00), base, tax, retail
		assertTrue(text.replace(',', '.').contains("Ulaz 96 30.00 6.00 36.00 9.00 45.00"), text);
	}

	@Test
	void stockByTaxIsOnlyTheCompanys() throws Exception {
		// company 1 holds 77.00 in shop 96; company 2 has a shop 96 too, holding 50.00
		sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, vrizal) values (1, 96, 2026, ?, 77), (2, 96, 2026, ?, 50)", MpvpMenu.ARTIKL, MpvpMenu.ARTIKL);
		// Company 2 also gets the tax code and the article, so that a join ignoring the company
		// would find them and pick up the 50.00.
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (2, ?, 'PDV 96', 'T96')", MpvpMenu.POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (2, ?, '', 'Artikl 96', 'KOM', 'R', ?)", MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		// The finally block removes company 2's rows whether or not the assertion passes.
		try {
			MpStart.main(() -> Mp27p07.main(MpvpMenu.sesija(96)));
			String text = MpvpMenu.print(() -> press(window(Mp27p07.class), "\u0160tampa sume po VP"));
			assertTrue(text.replace(',', '.').contains("96 - PDV 96 77.00"), text);
		} finally {
			sql(con, "delete from tzalihe_mp where poduzece = 2 and siftrg = 96");
			sql(con, "delete from tporez where poduzece = 2 and sifpor = ?", MpvpMenu.POREZ);
			sql(con, "delete from tartikli where poduzece = 2 and sifart = ?", MpvpMenu.ARTIKL);
		}
	}
}
