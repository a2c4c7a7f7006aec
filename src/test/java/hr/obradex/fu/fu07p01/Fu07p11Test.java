/*
 * Runs per-person billing for households from the MaticniFo menu and checks the PDF and the
 * invoice rows written. Three objects of company 998 share the same household counts but differ in
 * tipcije and sezobj. The article price and the series 2 counters are seeded with them. Each test
 * fills the period, due date and description, puts 98001 in the first grid row, replies Da to the
 * confirmation and checks the result.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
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

/** MaticniFo job "Automatsko fakturiranje po volumenu (stanovništvo)" (Fu07p11 → Fu07p12). */
class Fu07p11Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (998, 1, 98001, 1, 'H8 Odvoz po osobi', 'os', 10, 13)");
		// Every object has pop1 2, pop2 1 and pop5 2 and is open from 01.01.2025 to 31.12.2026.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, od, ddo, tipcije, sezobj, pop1, pop2, pop5) values (998, 1, ?, 1, date '2025-01-01', date '2026-12-31', ?, ?, 2, 1, 2)";
		sql(con, objekt, 98001, "222", 0);
		sql(con, objekt, 98002, "212", 3);
		sql(con, objekt, 98003, "812", 0);
		// stanovništvo counts its invoices in series 2
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (998, 1, 2026, ?, ?, ?)";
		// The counter types give the numbers the run uses: type 1 gives invoice 500, type 99 gives
		// fisbrodok 700 and type 5 gives run 9.
		sql(con, broj, 1, 2, 500);
		sql(con, broj, 99, 2, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void billsThePersonsOfTheHouseholdsForTheMonthsOfThePeriod() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (stanovništvo)");
		Fu07p11 f = window(Fu07p11.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 stanovnistvo 1-3/2026"));
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		// answer is started before OK, so a thread is already waiting to reply Da when the
		// confirmation opens. join holds the test until that reply is made.
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		// Run 9 comes from the type 5 counter. In the single row below, the quantity is 2 + 0.8 +
		// 2 × 0.5 = 3.8, the price is 10 × 1.2 = 12 and mjeseci is 3 for January to March. No rows
		// are written for 98002 or 98003.
		assertTrue(pdf.contains("broj  9") && pdf.contains("H8 Odvoz po osobi"), pdf);
		// 2 persons, 1 pensioner at 80 %, 2 students at 50 %; price type 222 adds 20 % to the price
		assertEquals(List.of("500|98001|98001|3.8000|12.0000|9|3|222|700"),
				rows(con, "select brodok, sifpart, sifart, kolicina, cijena, broobr, mjeseci, tippart, fisbrodok from tracun where poduzece = 998 order by brodok"));
	}

	/**
	 * An object without an end date (shown in the dd/MM/yyyy blank mask) counts as open up to
	 * 31.12.2020, as in the sibling runs, so it is billed for October to December 2020; the objects
	 * of 2025 are outside that period.
	 */
	@Test
	void billsAnObjectWithoutEndDate() throws Exception {
		// Only pop1 1 is set, which gives the quantity 1.0000 checked below.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, od, tipcije, sezobj, pop1) values (998, 1, 98004, 1, date '2020-01-01', '222', 0, 1)");
		start(SESSION, "Automatsko fakturiranje po volumenu (stanovništvo)");
		Fu07p11 f = window(Fu07p11.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2020-10-01"));
		type(f, "w_do", d.parse("2020-12-31"));
		type(f, "w_dvo", d.parse("2021-01-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 stanovnistvo 10-12/2020"));
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		report(before, "Automatska_obrada_");
		assertEquals(List.of("500|98004|1.0000|3"),
				rows(con, "select brodok, sifpart, kolicina, mjeseci from tracun where poduzece = 998 order by brodok"));
	}
}
