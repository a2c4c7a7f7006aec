/*
 * Runs three journal programs against the ledger from GkAcc.ledger and checks the form message,
 * the journal rows or the printed PDF. Setup seeds before it takes the PDF snapshot, and teardown
 * closes the windows, drops the new PDFs and calls GkAcc.clean. The date test relies on voucher
 * 9393 of symbol 93 having two postings in 2093.
 */
package hr.obradex.gk.gk06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The journal programs of hr.obradex.gk.gk06p01 that no menu opens, each from its own main:
 * Ispravak datuma temeljnice iz dnevnika (Gk06p04) moves voucher 9393/93 to another day of the
 * year; Brutobilanca ST (Gk06p06) takes all postings before the first date as the opening state;
 * Listanje temeljnica po simbolu i nalogu (Gk06p07) prints one voucher.
 */
class Gk06p04Test {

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
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
	}

	@Test
	void datumTemeljniceMovesOnlyInsideTheYear() throws Exception {
		GkAcc.start(Gk06p04::main);
		Gk06p04 f = window(Gk06p04.class);
		type(f, "w_simbol", 93);
		type(f, "w_temelj", 9393);
		type(f, "w_datumk", java.sql.Date.valueOf("2093-03-05"));
		// The new date 2092-03-06 lies outside year 2093, so the change is refused with the year
		// message.
		type(f, "w_datumn", java.sql.Date.valueOf("2092-03-06"));
		press(f, "Promijeni");
		assertEquals("Godina datuma knji\u017enja ne odgovara godini iz unosa", f.poruka.getText());

		type(f, "w_datumn", java.sql.Date.valueOf("2093-04-06"));
		press(f, "Promijeni");
		// A date inside the year rewrites both postings and reports how many rows it changed.
		assertEquals("Temeljnici 9393 / 93 promijenjen datum - broj slogova = 2", f.poruka.getText());
		List<String> r = rows(con, "select dknjiz || '|' || mjesec from tdnev where poduzece = 1 and godina = 2093 and nalog = 9393");
		// The month column follows the new date, so April gives mjesec 4.
		assertEquals(List.of("2093-04-06|4", "2093-04-06|4"), r);

		// w_datumk still holds 2093-03-05, and no postings are left on that date after the move.
		press(f, "Promijeni");
		assertTrue(f.poruka.getText().startsWith("Ne postoji temeljnica"), f.poruka.getText());
	}

	@Test
	void brutobilancaStecajOpensWithEverythingBeforeTheFirstDate() throws Exception {
		GkAcc.start(Gk06p06::main);
		Gk06p06 f = window(Gk06p06.class);
		// With 1 March as the start, earlier postings become the opening column: 1,000.00 opening,
		// 350.00 in the period, 1,350.00 at the end.
		type(f, "w_datumod", java.sql.Date.valueOf("2093-03-01"));
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("BRUTO BILANCA U STE\u010cAJU OD 01.03.2093 DO 31.12.2093"), pdf);
		assertTrue(pdf.contains("930000 GK93 blagajna 1,000.00 0.00 350.00 0.00 1,350.00"), pdf);
		// The totals have equal debit and credit in both column pairs, so the total balance is
		// 0.00.
		assertTrue(pdf.contains("U K U P N O 1,000.00 1,000.00 350.00 350.00 0.00"), pdf);

		// A start of 2094-01-01 lies after the end date 31.12.2093, so printing is refused.
		type(f, "w_datumod", java.sql.Date.valueOf("2094-01-01"));
		click(f, "\u0160tampa");
		assertEquals("Po\u010detni datum mora biti manji od zavr\u0161nog", dialog());
	}

	@Test
	void temeljnicaPoSimboluINaloguIsPrinted() throws Exception {
		GkAcc.start(Gk06p07::main);
		Gk06p07 f = window(Gk06p07.class);
		type(f, "w_simbol", 93);
		type(f, "w_temelj", 9393);
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		// Only the voucher number, an account name and the 250.00 amount are checked, not the
		// layout.
		assertTrue(pdf.contains("9393") && pdf.contains("GK93 blagajna") && pdf.contains("250.00"), pdf);
	}
}
