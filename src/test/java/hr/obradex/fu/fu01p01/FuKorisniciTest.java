/*
 * Runs the two object reports from their mains and checks the text each print returns. data()
 * seeds the two objects under company 1 and unit OJ, and clean() deletes every object of that
 * unit. Each test fills the window's range fields, may tick type buttons on the event thread,
 * presses the print button and reads what print() returns.
 */
package hr.obradex.fu.fu01p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.sql.Connection;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Pregled broja korisnika i njihove kvadrature" by years (Fu01p03) and on two days (Fu01p04) from
 * their mains, on two objects of the unit OJ: a resident's (type 202, 50 m2, since last year) and a
 * business's (type 111, 100 m2, from 01.03. of this year).
 */
class FuKorisniciTest {

	/**
	 * Label of the print button, shared by both tests.
	 */
	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, tipcije, m2, od) values (1, ?, ?, 1, 'OACC objekt', ?, ?, ?::date)";
		// GODINA - 1 puts the first object's start on the first day of the year before.
		sql(con, o, OJ, PARTNER, "202", 50, (GODINA - 1) + "-01-01");
		sql(con, o, OJ, PARTNER + 1, "111", 100, GODINA + "-03-01");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Both seeded objects are removed by company and unit, whichever partner they belong to.
		sql(con, "delete from tobjekt where poduzece = 1 and oj = ?", OJ);
	}

	@Test
	void poGodinamaComparesTheEndsOfTwoYearsForTheChosenType() throws Exception {
		start(Fu01p03::main);
		Fu01p03 w = window(Fu01p03.class);
		polja(w, "w_odgodine", GODINA - 1, "w_dogodine", GODINA);
		String t = print(() -> press(w, STAMPA));
		// Year before: 1 object with 50.00 m2. Year GODINA: 2 objects with 150.00 m2. The
		// difference is 100.00.
		assertTrue(t.contains("Svi tipovi objekata 1 50.00 2 150.00 100.00"), t);
		// Once this is selected, the report carries only the residents' row: 1 object and 50.00 in
		// both years, with difference 0.00.
		edt(() -> ((AbstractButton) field(w, "button_stanovnistvo")).setSelected(true));
		t = print(() -> press(w, STAMPA));
		assertTrue(t.contains(Fun.Convert("Stanovni{tvo") + " 1 50.00 1 50.00 0.00") && !t.contains("Svi tipovi"), t);
	}

	@Test
	void naDanComparesTwoDaysForEachTickedType() throws Exception {
		start(Fu01p04::main);
		Fu01p04 w = window(Fu01p04.class);
		// Only the second object starts between these two days, on 01.03., so it counts on the
		// second day only.
		polja(w, "w_oddatum", datum("02-01"), "w_dodatum", datum("06-30"));
		edt(() -> {
			((AbstractButton) field(w, "button_privreda")).setSelected(true);
			((AbstractButton) field(w, "button_svi")).setSelected(true);
		});
		String t = print(() -> press(w, STAMPA));
		// Privreda goes from 0 to the 100 m2 object, and Svi tipovi from 1 object with 50.00 to 2
		// with 150.00. The unticked Turizam row must be absent.
		assertTrue(t.contains("Privreda 0 0.00 1 100.00 100.00") && t.contains("Svi tipovi objekata 1 50.00 2 150.00 100.00") && !t.contains("Turizam"), t);
	}
}
