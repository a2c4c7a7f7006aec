/*
 * Runs Mp27p08_100 through its main for shop 96 and checks its recap, built here from a wholesale
 * receipt in warehouse 96 (header in tprigla_vp, line in tprista_vp). setUp writes receipt 9601
 * and the same Mp27p07 / VRPROM_IN tcheck row as the Mp27p07 test. tearDown deletes every row the
 * test adds, including company 2's and the wholesale ones, before MpvpMenu.clean. Because of that,
 * a failing assertion leaves none of them behind.
 */
package hr.obradex.mpvp.mp27p08;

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

/** Mp27p08_100 from its main: the stock recap of the shop from wholesale (Mp27p08_100_1). */
class Mp27p08Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// The tcheck row belongs to program Mp27p07 even though Mp27p08_100 is the one run; the
		// delete first lets the insert succeed after an interrupted run.
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp27p07' and id = 'VRPROM_IN'");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp27p07', 'VRPROM_IN', '0')");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp27p07' and id = 'VRPROM_IN'");
		sql(con, "delete from tzalihe_mp where poduzece = 2 and siftrg = 96");
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tprigla_vp where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tporez where poduzece = 2 and sifpor = ?", MpvpMenu.POREZ);
		sql(con, "delete from tporstop where poduzece = 2 and sifpor = ?", MpvpMenu.POREZ);
		sql(con, "delete from tartikli where poduzece = 2 and sifart = ?", MpvpMenu.ARTIKL);
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void marginAndStockAreTheShopsOwn() throws Exception {
		// a wholesale receipt of kind 96 in warehouse 96: 3 pieces, invoice 10, margin 2, retail 15 with tax 3
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifprom, sifpart, brdost, datdost) values (1, 96, 2026, 9601, '2026-01-15', 96, ?, 'D-9601', '2026-01-15')", MpvpMenu.DOBAVLJAC);
		// One line of 3 pieces, each at invoice 10, margin 2, retail 15 and tax 3. That gives
		// totals 30.00, 6.00, 45.00 and 9.00, and a base of 45 − 9 = 36.00.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, kolicina, formula, jfakvrije, jnabvrije, jmpmarza, jmpvrije, vporez) "
				+ "values (1, 96, 2026, '2026-01-15', 9601, 1, ?, 3, 1, 10, 10, 2, 15, 3)", MpvpMenu.ARTIKL);
		// price change records (tpromc) of kind 960: the receipt's kind 96 is only a part of that code
		sql(con, "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr) values (1, 96, 2026, 960, 1, 1)");
		// company 1 holds 77.00 in shop 96; company 2 has a shop 96 too, holding 50.00
		sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, vrizal) values (1, 96, 2026, ?, 77), (2, 96, 2026, ?, 50)", MpvpMenu.ARTIKL, MpvpMenu.ARTIKL);
		// Company 2 gets its own tax code, rate row and article under the same codes as company 1,
		// so any lookup that ignores the company would meet them.
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (2, ?, 'PDV 96', 'T96')", MpvpMenu.POREZ);
		// The rate row is valid from 2026-01-01 with stopa1 25 and status 0; tearDown removes it
		// from tporstop.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (2, ?, '2026-01-01', 0, 25, 'P', '', '', '')", MpvpMenu.POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (2, ?, '', 'Artikl 96', 'KOM', 'R', ?)", MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		MpStart.main(() -> Mp27p08_100.main(MpvpMenu.sesija(96)));
		String text = MpvpMenu.print(() -> press(window(Mp27p08_100.class), "\u0160tampa"));
		String t = text.replace(',', '.');
		// inflow: invoice 30.00, margin 6.00 (not the base 36.00), base, tax, retail; stock of tax 96 is company 1's 77.00
		assertTrue(t.contains("Ulaz 96 30.00 6.00 36.00 9.00 45.00"), text);
		// The stock line of tax 96 shows only company 1's 77.00; company 2's 50.00, held in a shop
		// with the same number, must not be added.
		assertTrue(t.contains("96 PDV 96 25.0% 77.00 0.00 77.00"), text);
	}
}
