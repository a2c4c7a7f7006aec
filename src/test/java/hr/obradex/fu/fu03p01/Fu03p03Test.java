/*
 * Prints the tourism journal by municipality for October 2026 and checks the new PDF. Two invoices
 * of company 998 in unit 211 differ only in number, partner and run, so the run bounds pick what
 * is printed.
 */
package hr.obradex.fu.fu03p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Dnevnik faktura - po općinama za turizam" (Fu03p03 → Fu03p03_1). */
class Fu03p03Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Kamp Dnevnik");
		partner(con, 98002, "H8 Druga Obrada");
		// Each line is 4 × 25 = 100, and porez2 25 gives the 125 the report must show.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, redbr, sifart, nazart, kolicina, cijena, porez2, broobr)"
				+ " values (998, 1, 2026, ?, date '2026-10-05', 211, ?, 1, 98001, 'H8 Usluga', 4, 25, 25, ?)";
		sql(con, racun, 98008, 98001, 93);
		sql(con, racun, 98009, 98002, 92);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void printsTheInvoicesOfThePeriodAndRun() throws Exception {
		start(SESSION, "Dnevnik faktura - po općinama za turizam");
		Fu03p03 f = window(Fu03p03.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", d.parse("2026-10-01"));
		type(f, "w_datumdo", d.parse("2026-10-31"));
		// Only run 93 is asked for, so 98008 is printed and the partner of run 92 must not be.
		type(f, "w_odobr", 93);
		type(f, "w_doobr", 93);
		// Snapshot taken right before printing, passed to report with the DnevFakt_ prefix.
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before, "DnevFakt_");
		assertTrue(pdf.contains("98008") && pdf.contains("H8 Kamp Dnevnik") && pdf.contains("125"), pdf);
		assertFalse(pdf.contains("H8 Druga Obrada"), pdf);
	}

	@Test
	void printsTheTotalOfAUnitOnceWhenTheNextUnitStarts() throws Exception {
		// With 98009 moved to unit 212, runs 92..93 cover two units, so a unit total falls between
		// them.
		sql(con, "update tracun set rj = 212 where poduzece = 998 and brodok = 98009");
		start(SESSION, "Dnevnik faktura - po općinama za turizam");
		Fu03p03 f = window(Fu03p03.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", d.parse("2026-10-01"));
		type(f, "w_datumdo", d.parse("2026-10-31"));
		type(f, "w_odobr", 92);
		type(f, "w_doobr", 93);
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before, "DnevFakt_");
		// Counts occurrences through split with limit -1; the total of unit 211 must be printed
		// once, not repeated.
		assertEquals(1, pdf.split("UKUPNO ZA RJ 211", -1).length - 1, pdf);
	}
}
