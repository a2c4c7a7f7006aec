/*
 * Bills the unprocessed contracted nights of company 938 by starting Fu07p17 from its main. It
 * checks the refusal for an object outside OJ 1, the invoice row, the nights marked with the run,
 * and the counters. clean() deletes from every table the run touches for company 938, both before
 * seeding and after the test.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.report;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Fu07p17 (automatic invoicing by the contracted nights, Fu07p18) through its main with the session
 * and run mode "1", on company 938 of its own.
 */
class Fu07p17Test {

	/**
	 * The first and fifth slots match the poduzece 938 and godina 2026 of the seeded rows, and the
	 * last slot is the run mode.
	 */
	static final String[] ARGS = { "938", "0", "0", "1", "2026", "0", "admin", "1" };

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (938, 1, 93801, 1, 'H9 Odvoz po noćenju', 'kom', 0.2, 13)");
		String nocenja = "insert into tnocenja (poduzece, oj, sifpart, datum, broj_nocenja, broobr) values (938, 1, ?, date '2026-07-31', ?, ?)";
		sql(con, nocenja, 93801, 40, 0);
		// 93802's 70 nights already carry run 5, so they are not billed again and keep 5.
		sql(con, nocenja, 93802, 70, 5);
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (938, 1, 2026, ?, ?, ?)";
		sql(con, broj, 1, 1, 500);
		sql(con, broj, 99, 1, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tracun", "tobjekt", "tfartikli", "tfbroj", "tobrada", "tnocenja", "tlog"})
			sql(con, "delete from " + t + " where poduzece = 938");
	}

	/** An object outside OJ 1 is refused; without it the partner's unprocessed nights are billed. */
	@Test
	void billsTheUnprocessedNights() throws Exception {
		// This object is in OJ 2, so the first OK stops at the check with the message awaited
		// below, before any dates are entered.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj) values (938, 2, 93801, 1)");
		Fu07p17.main(ARGS);
		Fu07p17 f = window(Fu07p17.class);
		press(f, "OK");
		awaitText(f, "poruka", "Postoje objekti koji nisu u pripadajućoj OJ => 93801/1,");
		// With the object gone, the second OK passes the check.
		sql(con, "delete from tobjekt where poduzece = 938");
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-07-01"));
		type(f, "w_dvo", d.parse("2026-07-16"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H9 noćenja 7/2026"));
		typeCell(f, 0, 1, "93801");
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_", "H9");
		assertTrue(pdf.contains("broj  9") && pdf.contains("H9 Odvoz po noćenju") && pdf.contains("Od broja 500 do broja 500"), pdf);
		// 40 nights at 0.20 give one line with quantity 40, run 9, dvo 15 (01.07. to 16.07.) and
		// fisbrodok 700.
		assertEquals(List.of("500|93801|40.0000|0.2000|9|15|700"),
				rows(con, "select brodok, sifpart, kolicina, cijena, broobr, dvo, fisbrodok from tracun where poduzece = 938 order by brodok"));
		assertEquals(List.of("93801|9", "93802|5"), rows(con, "select sifpart, broobr from tnocenja where poduzece = 938 order by sifpart"));
		// Each counter went up by one: type 1 from 500 to 501, type 5 from 9 to 10 and type 99
		// from 700 to 701.
		assertEquals(List.of("1|501", "5|10", "99|701"), rows(con, "select tip, broj from tfbroj where poduzece = 938 order by tip"));
	}
}
