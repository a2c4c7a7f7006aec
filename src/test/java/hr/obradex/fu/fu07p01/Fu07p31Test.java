/*
 * Calls Fu07p31's static main directly with a fixed session and drives the form it opens, for
 * company 953, which the setup and cleanup keep to themselves. The setup seeds one 212 object with
 * a 120 l container in municipality 348, plus the invoice, fiscal and run counters of series 2.
 * The tests fill the period, answer the confirmation and read both tracun and tfbroj back.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.report;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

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
 * Fu07p31 (automatic invoicing of the objects of price types 212/222/223, Fu07p32) through its main
 * with the session, run mode "1" and an empty specification, on company 953 of its own.
 */
class Fu07p31Test {

	/**
	 * Position 0 is the company 953, position 7 the run mode "1" and position 8 the empty
	 * specification.
	 */
	static final String[] ARGS = { "953", "0", "0", "1", "2026", "0", "admin", "1", "" };

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, kanta120, sifopc, brkreveta, od, ddo)"
				+ " values (953, 1, 95301, 1, '212', 0, 1, 348, 0, date '2025-01-01', date '2026-12-31')");
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (953, 1, 2026, ?, ?, ?)";
		sql(con, broj, 1, 2, 600);
		sql(con, broj, 99, 2, 800);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tracun", "tobjekt", "tfartikli", "tfbroj", "tobrada", "tlog"})
			sql(con, "delete from " + t + " where poduzece = 953");
	}

	/** A period that ends before it starts is refused; the object's 120 l container is billed for May-June (minimum service and two months of volume). */
	@Test
	void billsTheObjectsContainer() throws Exception {
		Fu07p31.main(ARGS);
		Fu07p31 f = window(Fu07p31.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-06-30"));
		type(f, "w_do", d.parse("2026-05-01"));
		type(f, "w_dvo", d.parse("2026-07-15"));
		// The reversed period is refused first; the same window then gets the correct dates, and
		// w_dvo stays as typed.
		press(f, "OK");
		awaitText(f, "poruka", "Početni datum mora biti manji od završnog");
		type(f, "w_od", d.parse("2026-05-01"));
		type(f, "w_do", d.parse("2026-06-30"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H7 obracun 5-6/2026"));
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		report(before, "Automatska_obrada_", "H7");
		List<String> r = rows(con, "select brodok||'|'||sifpart||'|'||sifart||'|'||kolicina||'|'||cijena||'|'||broobr||'|'||fisbrodok from tracun where poduzece = 953 order by brodok, redbr");
		// Two lines on invoice 600 with fiscal number 800: the minimum service 501201 at 48.48 and
		// the volume 601201 at 10.60, both with quantity 1 under run 9.
		assertEquals(List.of("600|95301|501201|1.0000|48.4800|9|800", "600|95301|601201|1.0000|10.6000|9|800"), r);
		// Each counter moves on by exactly one: one invoice (600 to 601), one fiscal number (800
		// to 801) and one run (9 to 10).
		assertEquals(List.of("1|601", "5|10", "99|801"), rows(con, "select tip, broj from tfbroj where poduzece = 953 order by tip"));
	}

	/** An object without an end date is open; in Višnjan (497) its 120 l volume has the price of 497. */
	@Test
	void billsAnOpenObjectAtThePriceOf497() throws Exception {
		// This object has no ddo and lies in municipality 497; the seeded 95301 is billed as well,
		// which is why the assertion filters by sifpart.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, kanta120, sifopc, brkreveta, od) values (953, 1, 95302, 1, '212', 0, 1, 497, 0, date '2025-01-01')");
		Fu07p31.main(ARGS);
		Fu07p31 f = window(Fu07p31.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-05-01"));
		type(f, "w_do", d.parse("2026-06-30"));
		type(f, "w_dvo", d.parse("2026-07-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H7 obracun 5-6/2026"));
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		report(before, "Automatska_obrada_", "H7");
		// The minimum service keeps 48.48, while the volume article becomes 601202 at 13.15
		// instead of 601201 at 10.60 as in municipality 348.
		assertEquals(List.of("501201|1.0000|48.4800", "601202|1.0000|13.1500"),
				rows(con, "select sifart||'|'||kolicina||'|'||cijena from tracun where poduzece = 953 and sifpart = 95302 order by redbr"));
	}
}
