/*
 * Drives the Mp41p02f receipt list and the Mp41p02f_1 form it opens for correction, against rows
 * of company 7747 that data() seeds after clean() removes any left over. The seeded receipt has
 * two lines of one article, written alike into tizdsta_mp and tizdstad_mp, plus a tzalihe_mp stock
 * row. One test deletes a line and checks the stock. The other adds 200 older receipts and pages
 * the list back.
 */
package hr.obradex.mpvp.mp41p02f;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp41p02f (from its own main): the list of receipts; Ispravak opens the stored receipt in
 * Mp41p02f_1, with stock kept per article (Mp41p01 setting 3). Company 7747 is this test's own.
 */
class Mp41p02fTest {

	/**
	 * SKL is both sifskla and siftrg; BROJ is both brojizd and brojfak of the main receipt.
	 */
	static final int POD = 7747, SKL = 47, BROJ = 4701;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		for (String[] c : new String[][] {{"SIFPLAC", "2"}, {"SIFPART", "0"}, {"SIFPROM", "1"}, {"SIFVAL", "191"}, {"KNJIZENJE", "0"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		// Settings 1 to 3 of Mp41p01, with only 3 turned on.
		for (int r = 1; r <= 3; r++)
			sql(con, "insert into tchk (poduzece, program, redni, status) values (?, 'Mp41p01', ?, ?)", POD, r, r == 3 ? 1 : 0);
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac, vp, oznfis) values (?, 2, 'Gotovina', 1, 'G')", POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, napomena) values (?, 0, 'Gotovina', ' ')", POD);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (?, 1, 'Maloprodaja', 3)", POD);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 47001, 'Lijek 47', 'kom', 'R', 47)", POD);
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp, sifval, tecaj, tipizda) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 2, 191, 1, 2)",
				POD, BROJ, GODINA, GODINA + "-03-10", BROJ, GODINA + "-03-10", SKL, SKL);
		for (int r = 1; r <= 2; r++)
			for (String t : new String[] {"tizdsta_mp", "tizdstad_mp"})
				sql(con, "insert into " + t + " (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, ?, 47001, ?, ?, 10, 'Lijek 47', 'kom')",
						POD, BROJ, GODINA, r, SKL, r + 1);
		// Stock of 47001 before any delete: 5 out, -5 left, value 50 = 5 × 10.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolizl, vriizl) values (?, 47001, ?, ?, -5, -50, 5, 50)", POD, SKL, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tizdstad_mp", "tizdsta_mp", "tizdgla_mp", "tzalihe_mp", "tvrprom", "tpartner", "tvrplac", "tcheck", "tchk", "tartikli"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void deletingALineGivesItsQuantityBackToStock() throws Exception {
		MpStart.main(() -> Mp41p02f.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p02f l = window(Mp41p02f.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak selektiranog ra\u010duna");
		Mp41p02f_1 f = window(Mp41p02f_1.class);
		javax.swing.JTable jt = (javax.swing.JTable) field(f, "jt");
		// Row 1 is the second line, the one with 3 pieces.
		edt(() -> jt.setRowSelectionInterval(1, 1));
		edt(f.wispravak::doClick);
		answer("Da");
		click(f.wbrisanje);
		// Waits until one line remains; a failing query counts as not yet.
		await(() -> {
			try {
				return rows(con, "select brstaiz from tizdsta_mp where poduzece = ?", POD).size() == 1;
			} catch (Exception e) {
				return false;
			}
		}, "the line's delete");
		// Giving back 3 pieces gives kolizl 5 − 3 = 2 and kolzal −5 + 3 = −2.
		assertEquals(List.of("2.0000|-2.0000"), rows(con, "select kolizl||'|'||kolzal from tzalihe_mp where poduzece = ?", POD));
	}

	@Test
	void pagingBackShowsTheOlderReceipts() throws Exception {
		// Receipts 1 to 200 are dated a day earlier, each with brojfak g + 1000, so 1001 to 1200.
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp, sifval, tecaj, tipizda)"
				+ " select ?, g, ?, ?::date, g + 1000, ?::date, 1, ?, ?, 2, 191, 1, 2 from generate_series(1, 200) g", POD, GODINA, GODINA + "-03-09", GODINA + "-03-09", SKL, SKL);
		// Each of them gets one line of one piece at 10.
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm)"
				+ " select ?, g, ?, 1, 47001, ?, 1, 10, 'Lijek 47', 'kom' from generate_series(1, 200) g", POD, GODINA, SKL);
		MpStart.main(() -> Mp41p02f.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin"}));
		Mp41p02f l = window(Mp41p02f.class);
		// After one page back, the first row must show 1001, the brojfak of receipt g = 1.
		edt(l.JB_nazad::doClick);
		assertEquals("1001", onEdt(() -> l.jt.getValueAt(0, 0).toString().trim()));
	}
}
