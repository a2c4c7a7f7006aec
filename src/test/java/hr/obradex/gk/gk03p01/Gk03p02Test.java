package hr.obradex.gk.gk03p01;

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
 * KK za poduzeće u ST (Gk03p02) and Listanje obračuna poreza (Gk03p04) from their own mains: the
 * konto cards of the whole company take the postings of every unit (shop 94 too), carry the
 * balance and total each account; a period without postings is refused; the tax recap sums the
 * liabilities and receivables of its account ranges and their balance (it reads unit 1 only).
 */
class Gk03p02Test {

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
		// before stays null when setup fails before pdfs(), and then there is nothing to drop.
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
	}

	@Test
	void kontoKarticeZaPoduzeceTakeEveryUnit() throws Exception {
		GkAcc.start(Gk03p02::main);
		Gk03p02 f = window(Gk03p02.class);
		click(f, "\u0160tampa");
		// Runs of whitespace collapse to one space, so the assertions don't depend on the PDF's
		// line breaks or column spacing.
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("KONTO KARTICE ZA PODUZE\u0106E OD 01.01.2093 DO 31.12.2093"), pdf);
		assertTrue(pdf.contains("930000 GK93 blagajna"), pdf);
		assertTrue(pdf.contains("1. 1 / 1 01.01.2093 donos 1,000.00 0.00 1,000.00 931 / 93"), pdf);
		// This posting belongs to unit 94. Its 100.00 debit is in the running balance of 1,350.00,
		// so the company card takes every unit.
		assertTrue(pdf.contains("3. 93 / 9394 10.04.2093 uplata oj 94 100.00 0.00 1,350.00 931 / 94"), pdf);
		assertTrue(pdf.contains("S A L D O K O N T O : 1,350.00 0.00 1,350.00"), pdf);
		assertTrue(pdf.contains("U K U P N O : 1,350.00 1,350.00 0.00"), pdf);

		// June 2093 has no postings, so the second print is refused.
		type(f, "w_datumod", java.sql.Date.valueOf("2093-06-01"));
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-06-30"));
		click(f, "\u0160tampa");
		assertEquals("Nema podataka za listanje.", dialog());
	}

	@Test
	void obracunPorezaSumsLiabilitiesAndReceivables() throws Exception {
		String red = "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2093, 1, ?, 0, ?, 93, 9395, ?, ?, ?, 'porez', 'admin', 5)";
		// Voucher 9395 of unit 1 has 300 on the credit side (oznaka 2) of 22000000 and 500 on the
		// debit side (oznaka 1) of 10000000. The balance is 500 - 300 = 200.
		java.sql.Date d = java.sql.Date.valueOf("2093-05-02");
		sql(con, red, "22000000", 1, d, 2, 300);
		sql(con, red, "10000000", 2, d, 1, 500);
		GkAcc.start(Gk03p04::main);
		Gk03p04 f = window(Gk03p04.class);
		type(f, "w_datumdo", java.sql.Date.valueOf("2093-12-31"));
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Obveze prema dobavlja\u010dima 300.00"), pdf);
		assertTrue(pdf.contains("Novac u banci i blagajni 500.00"), pdf);
		assertTrue(pdf.contains("Saldo 200.00"), pdf);
	}
}
