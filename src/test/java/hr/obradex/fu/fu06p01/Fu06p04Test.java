/*
 * Checks two number-range invoice prints of the MaticniFu menu on the same data: invoices 99611
 * and 99612 of one partner. A range of 99611 to 99611 must print only the first. stampa opens a
 * form through its menu path, fills the range, presses OK and returns the text of the new Racun_
 * PDF. Each test supplies its form class and path and asserts on that text.
 */
package hr.obradex.fu.fu06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu jobs "Štampa računa" (Fu06p04 with Fu06p05, also "Štampa računa  - kraj važenja") and
 * "Štampa računa 'po želji' od - do" (Fu06p046 with Fu06p55): the invoices of a number range.
 */
class Fu06p04Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Kupac");
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, komentar) values (996, 1, 2026, ?, date '2026-03-10', date '2026-03-10', 99601,"
				+ " 15, 1, 1, ?, 'kom', 2, 10, 25, '', ?, 1, 1, '')";
		sql(con, racun, 99611, "H6 usluga prva", 99611);
		sql(con, racun, 99612, "H6 usluga druga", 99612);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun");
	}

	/**
	 * put is the menu path handed to start, and forma is the window class expected to open from
	 * it.
	 */
	private String stampa(Class<? extends java.awt.Window> forma, String... put) throws Exception {
		start(put);
		java.awt.Window f = window(forma);
		type(f, "w_od", 99611);
		type(f, "w_do", 99611);
		Set<File> before = pdfs();
		// Window is a Container, so this cast always succeeds.
		click((java.awt.Container) f, "OK");
		return MaticniFoMenu.report(before, "Racun_", "H6");
	}

	@Test
	void printsTheInvoicesOfTheRange() throws Exception {
		// The two spaces before the dash are part of the label passed to start.
		String pdf = stampa(Fu06p04.class, "Obrtnici", "Obračuni prije 1.7.2018.", "Štampa računa  - kraj važenja");
		assertTrue(pdf.contains("H6 usluga prva") && pdf.contains("UKUPNO ZA NAPLATU") && !pdf.contains("H6 usluga druga"), pdf);
	}

	@Test
	void printsTheInvoicesByRequestOfTheRange() throws Exception {
		String pdf = stampa(Fu06p046.class, "Fakturiranje", "Štampa računa 'po želji' od - do");
		assertTrue(pdf.contains("H6 usluga prva") && pdf.contains("99611/1/1") && !pdf.contains("H6 usluga druga"), pdf);
	}
}
