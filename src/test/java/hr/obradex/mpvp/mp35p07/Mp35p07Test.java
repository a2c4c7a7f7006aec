/*
 * Checks that Nazad in Mp35p07's list of unfiscalized receipts moves back through shop 96's rows.
 * setUp replaces those tpluret_nofis rows with 310 generated ones in three blocks. The test opens
 * the window through its main with a session for shop 96, presses Nazad and reads three rows of
 * the static table Mp35p07.jt through red.
 */
package hr.obradex.mpvp.mp35p07;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Pregled nefiskaliziranih računa: Mp35p07 lists the unfiscalized receipts (tpluret_nofis) of the
 * company 200 at a time; here shop 96's till 2 (Z 1, receipts 1-150) and till 1 (Z 5, receipts 1-100,
 * and Z 4, receipts 1-60).
 */
class Mp35p07Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		// Deleting first clears rows left by an earlier run, so the inserts below cannot clash
		// with existing receipts.
		sql(con, "delete from tpluret_nofis where poduzece = 1 and siftrg = 96");
		// 150 + 100 + 60 = 310 rows, more than one page of 200, and till 1's two Z blocks carry
		// different dates.
		sql(con, "insert into tpluret_nofis (poduzece, siftrg, godina, datz, z, sifkasa, brrac, status) "
				+ "select 1, 96, 2026, date '2026-01-20', 1, 2, b, 0 from generate_series(1, 150) b union all "
				+ "select 1, 96, 2026, date '2026-01-21', 5, 1, b, 0 from generate_series(1, 100) b union all "
				+ "select 1, 96, 2026, date '2026-01-19', 4, 1, b, 0 from generate_series(1, 60) b");
	}

	@AfterEach
	void tearDown() throws Exception {
		// The windows are closed first and the connection last, because the delete still needs the
		// connection.
		closeAll();
		sql(con, "delete from tpluret_nofis where poduzece = 1 and siftrg = 96");
		con.close();
	}

	@Test
	void backGoesOnFromTheLastRowInTheListsOrder() throws Exception {
		edt(() -> Mp35p07.main(MpvpMenu.sesija(96)));
		Mp35p07 w = window(Mp35p07.class);
		edt(gumb(w, "Nazad")::doClick);
		// the page starts at till 1's Z 5 receipt 51 and goes on after its receipt 1 with Z 4's receipt 60
		assertEquals("1|5|51 1|5|1 1|4|60", red(0) + " " + red(50) + " " + red(51));
	}

	/**
	 * Joins columns 1, 2 and 5 of a row, trimmed, as till|Z|receipt, so "1|5|51" reads till 1, Z
	 * 5, receipt 51.
	 */
	private static String red(int i) {
		return Mp35p07.jt.getValueAt(i, 1).toString().trim() + "|" + Mp35p07.jt.getValueAt(i, 2).toString().trim() + "|"
				+ Mp35p07.jt.getValueAt(i, 5).toString().trim();
	}
}
