/*
 * Runs Fu11p02 from its main. It checks that pressing OK copies an open household object of
 * PARTNER into tobjektn. It also checks that the table opened at start has one row per street in
 * tulican. clean() deletes the test's rows from both tables and the street the second test adds.
 */
package hr.obradex.fu.fu11p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Inicijalno punjenje tabele tobjektn" (Fu11p02) from its main: the open household objects (types 212, 222, 223) of company 1, unit 1 are copied into tobjektn. */
class Fu11p02Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// A type 212 object with 75 m2 and two 120 l bins. These values must come back in the
		// copy.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, m2, tipcije, kanta120) values (1, 1, ?, 1, 'OACC objekt', 75, '212', 2)", PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] { "tobjekt", "tobjektn" })
			sql(con, "delete from " + t + " where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tulican where sifra_ulice = ?", PARTNER);
	}

	@Test
	void copiesTheObjectsIntoTobjektn() throws Exception {
		start(Fu11p02::main);
		Fu11p02 w = window(Fu11p02.class);
		press(w, "OK");
		// The status label shows that the run ended.
		assertEquals("Procs zavr\u0161en", ((JLabel) field(w, "poruka")).getText());
		// The copy keeps the values and prints m2 with four decimals. Its operator is FUINI.
		assertEquals(List.of("1|1|OACC objekt|75.0000|212|2|FUINI"),
				rows(con, "select oj, brojobj, naziv, m2, tipcije, kanta120, operater from tobjektn where poduzece = 1 and sifpart = ?", PARTNER));
	}

	@Test
	void showsARowPerStreet() throws Exception {
		sql(con, "insert into tulican (sifra_ulice, naziv_ulice, sifra_naselja) values (?, 'OACC ulica', 1)", PARTNER);
		start(Fu11p02::main);
		JTable jt = (JTable) field(window(Fu11p02.class), "jt");
		// The expected count is every street in tulican, not only the test's street, because the
		// table lists them all. The first row's column 0 reads "place holder".
		assertEquals(one(con, "select count(*) from tulican") + "|place holder", onEdt(() -> jt.getRowCount() + "|" + (jt.getRowCount() > 0 ? jt.getValueAt(0, 0) : "")));
	}
}
