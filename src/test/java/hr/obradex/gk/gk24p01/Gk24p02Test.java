/*
 * Prints the year's turnover report by the first four account digits three times from one window:
 * unfiltered, limited to financing source 5, and limited to source 6, which has no postings. A
 * second test types only a from-account. Each print is read back as PDF text with runs of
 * whitespace collapsed to single spaces, so the assertions can match whole report lines. before is
 * the set of PDF files taken in data() and passed to report() and dropPdfs().
 */
package hr.obradex.gk.gk24p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Spisak prometa po prvih x znamenki konta (Gk24p02) from its own main: the opening state and the
 * turnover of the year by the first 4 digits of the account; with a source of financing (sifizvor
 * 5) only that source's postings; a source without postings is refused.
 */
class Gk24p02Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		GkAcc.ledger(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// before stays null if data() fails before pdfs() returns, and dropPdfs is then skipped.
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
	}

	@Test
	void prometPoPrvimZnamenkamaIPoIzvoru() throws Exception {
		GkAcc.start(Gk24p02::main);
		Gk24p02 f = window(Gk24p02.class);
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("SPISAK PROMETA PO PRVIH 4 ZNAMENKI KONTA OD 01.01.2093 DO 31.12.2093"), pdf);
		// For account 9300, the opening 1,000.00 debit plus 350.00 of debit turnover gives the
		// 1,350.00 balance. 9390 mirrors it on the credit side, so the UKUPNO balance is 0.00.
		assertTrue(pdf.contains("9300 GK93 blagajna 1,000.00 0.00 350.00 0.00 1,350.00"), pdf);
		assertTrue(pdf.contains("9390 GK93 dobavljaci 0.00 1,000.00 0.00 350.00 -1,350.00"), pdf);
		assertTrue(pdf.contains("UKUPNO 1,000.00 1,000.00 350.00 350.00 0.00"), pdf);

		type(f, "w_izvorod", 5);
		type(f, "w_izvordo", 5);
		click(f, "\u0160tampa");
		pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Od 5 do 5"), pdf);
		// With source 5, the opening state drops to 0.00 and only 250.00 of the 350.00 debit
		// turnover remains. UKUPNO still balances, with 250.00 on each side.
		assertTrue(pdf.contains("9300 GK93 blagajna 0.00 0.00 250.00 0.00 250.00"), pdf);
		assertTrue(pdf.contains("UKUPNO 0.00 0.00 250.00 250.00 0.00"), pdf);

		type(f, "w_izvorod", 6);
		type(f, "w_izvordo", 6);
		click(f, "\u0160tampa");
		// Source 6 has no rows, and the screen answers with this dialog instead of a report.
		assertEquals("Nema podataka za listanje.", dialog());
	}

	@Test
	void samoOdKontaDajePrometNjegoveSkupine() throws Exception {
		GkAcc.start(Gk24p02::main);
		Gk24p02 f = window(Gk24p02.class);
		// Only the from-account is typed. The expected lines show that 930000 narrows the report
		// to group 9300, with no 9390 line and totals equal to 9300's alone.
		type(f, "w_kontood", "930000");
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("9300 GK93 blagajna 1,000.00 0.00 350.00 0.00 1,350.00"), pdf);
		assertTrue(pdf.contains("UKUPNO 1,000.00 0.00 350.00 0.00 1,350.00") && !pdf.contains("9390"), pdf);
	}
}
