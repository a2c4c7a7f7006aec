/*
 * Runs the Fu09p16 report from its main for company 1, unit 1, over two partners that each have
 * one household object. polja types the partner range, and print captures the printed text while
 * the wok button is clicked on the EDT. clean() runs before seeding and after each test. It
 * removes the wstanstat rows, keyed as "partner/1", along with the seeded objects and partners.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * "Pregled izjava i računa" (Fu09p16, Fu09p16_1) from its main: the open household objects of
 * company 1, unit 1 of the partners in the range entered on the screen.
 */
class Fu09p16_1Test {

	/**
	 * DRUGI is one above PARTNER, so a range from PARTNER to PARTNER must leave it out.
	 */
	static final int DRUGI = PARTNER + 1;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Korisnik')", PARTNER);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Drugi')", DRUGI);
		String o = "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, tipcije, pop1) values (1, 1, ?, 1, 'OACC objekt', 'Ilica 1', 'Zagreb', '212', 1)";
		sql(con, o, PARTNER);
		sql(con, o, DRUGI);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// wstanstat rows are keyed by a text of partner code, slash and object number, such as
		// PARTNER + "/1".
		sql(con, "delete from wstanstat where sifpart_brojobj in (?, ?)", PARTNER + "/1", DRUGI + "/1");
		sql(con, "delete from tobjekt where poduzece = 1 and sifpart in (?, ?)", PARTNER, DRUGI);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart in (?, ?)", PARTNER, DRUGI);
	}

	@Test
	void listsOnlyThePartnersOfTheRange() throws Exception {
		start(Fu09p16::main);
		Fu09p16 w = window(Fu09p16.class);
		polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		assertTrue(t.contains("OACC Korisnik") && !t.contains("OACC Drugi"), t);
	}

	/** A second run keeps one statistics row per household, so stalni II and III count it once. */
	@Test
	void aSecondRunKeepsOneStatisticsRowPerHousehold() throws Exception {
		// Each pass is a full start, print and closeAll, so the second run starts from a fresh
		// window over the statistics the first run left.
		for (int i = 0; i < 2; i++) {
			start(Fu09p16::main);
			Fu09p16 w = window(Fu09p16.class);
			polja(w, "w_sifpart_od", PARTNER, "w_sifpart_do", PARTNER);
			print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
			closeAll();
		}
		// A count of 1 after two runs shows the second run did not add a second row for the same
		// household.
		assertEquals("1", one(con, "select count(*) from wstanstat where sifpart_brojobj = ?", PARTNER + "/1"));
	}
}
