/*
 * Tests three supplier prints for shop 97. data seeds the account with KONTO + 9 as its kontop,
 * the partner, three tdobav items and three matching tpreld transit rows, then records the PDF
 * files present at that point. Each test opens its screen with open, types its dates and calls
 * print, which clicks Štampa and returns the text of the new PDF.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Lista prelaznih konta - SD (Sd06p14), Liste > Spisak prometa
 * poslovnih partnera - SD (Sd06p13) and Rekapitulacija potraživanja od dobavljača (Sd06p20): each prints the supplier
 * ledger (tdobav, tpreld) of the period. Shop 97.
 */
class ListeSdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;
	Set<File> before;
	/**
	 * Shared by the tests to turn dates of the test year into Date values for the date fields.
	 */
	final SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'SD test dobavljaci', 'D', 1, 1, 1, 'D')", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'SD Test Dobavljac', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, ?, 1, 385, ?, ?, ?, ?, 0, 1)";
		// 91397 (oznaka 2, 125.5) and 91398 (oznaka 1, 100) are in March on link 5501; 91399
		// (oznaka 2, 77, link 5502) lies in May, after the March period the tests use.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 91397, java.sql.Date.valueOf(GODINA + "-03-15"), java.sql.Date.valueOf(GODINA + "-03-30"), 2, 125.5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 91398, java.sql.Date.valueOf(GODINA + "-03-20"), java.sql.Date.valueOf(GODINA + "-03-20"), 1, 100);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 91399, java.sql.Date.valueOf(GODINA + "-05-20"), java.sql.Date.valueOf(GODINA + "-05-20"), 2, 77);
		String pre = "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv) values (1, ?, ?, ?, 97, ?, 99999, ?, ?, ?, 385, 1)";
		// Each transit row carries the voucher and amount of its tdobav row with the other oznaka,
		// on account KONTO + 9.
		sql(con, pre, GODINA, OJ, KONTO + 9, 91397, java.sql.Date.valueOf(GODINA + "-03-15"), 1, 125.5);
		sql(con, pre, GODINA, OJ, KONTO + 9, 91398, java.sql.Date.valueOf(GODINA + "-03-20"), 2, 100);
		sql(con, pre, GODINA, OJ, KONTO + 9, 91399, java.sql.Date.valueOf(GODINA + "-05-20"), 1, 77);
		// Taken after the inserts and before any screen opens, so print compares against the files
		// present before the test's own print.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	private <T extends Window> T open(String label, Class<T> screen) throws Exception {
		SdMenu.start(label, SdMenu.oj(OJ));
		return window(screen);
	}

	private String print(Window f) throws Exception {
		click(f, Fun.Convert("\u0160tampa"));
		return report(before);
	}

	@Test
	void prelaznaKontaListsTheTransitItemsOfThePeriod() throws Exception {
		Sd06p14 f = open("Lista prelaznih konta - SD", Sd06p14.class);
		type(f, "w_datumod", d.parse(GODINA + "-03-01"));
		type(f, "w_datumdo", d.parse(GODINA + "-03-31"));
		String pdf = print(f);
		// The transit rows swap oznaka, so 91397 (oznaka 1) shows 125.50 in the first column and
		// 91398 (oznaka 2) shows 100.00 in the second. The totals are therefore 125.50 and 100.00,
		// and 91399 falls outside the period.
		assertTrue(pdf.contains("97 91397 15.03.2026 125.50 0.00") && pdf.contains("97 91398 20.03.2026 0.00 100.00") && pdf.contains("UKUPNO 125.50 100.00"), pdf);
		assertFalse(pdf.contains("91399"), pdf);
	}

	@Test
	void prometPartneraSumsThePartnersOfThePeriod() throws Exception {
		Sd06p13 f = open("Spisak prometa poslovnih partnera - SD", Sd06p13.class);
		type(f, "w_datumod", d.parse(GODINA + "-03-01"));
		type(f, "w_datumdo", d.parse(GODINA + "-03-31"));
		// in the Croatian number format that the start programs set: the minus sign prints as "-"
		Locale.setDefault(new Locale("hr"));
		String pdf = print(f);
		// The partner's 100.00 on oznaka 1 and 125.50 on oznaka 2 give 100.00 - 125.50 = -25.50;
		// with a single partner the total line repeats these figures.
		assertTrue(pdf.contains("913097 SD Test Dobavljac 100,00 125,50 -25,50") && pdf.contains("UKUPNO 100,00 125,50 -25,50"), pdf);
	}

	@Test
	void rekapitulacijaAgesTheDebitBalances() throws Exception {
		// an advance paid on link 5503 leaves the supplier owing 100 - 125.50 + 60 = 34.50, the 60 overdue 75 days
		sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 5503, 97, 91396, 1, 385, ?, ?, 1, 60, 0, 1)", GODINA, OJ, KONTO, PARTNER,
				java.sql.Date.valueOf(GODINA + "-01-15"), java.sql.Date.valueOf(GODINA + "-01-15"));
		Sd06p20 f = open("Rekapitulacija potraživanja od dobavljača", Sd06p20.class);
		type(f, "w_datumd", d.parse(GODINA + "-03-31"));
		String pdf = print(f);
		// The -25.50 of link 5501 and the 60.00 of link 5503 print in separate columns, and the
		// last column sums them to 34.50.
		assertTrue(pdf.contains("NA DAN 31.03.2026") && pdf.contains("913097 SD Test Dobavljac 0.00 -25.50 0.00 60.00 0.00 34.50"), pdf);
	}
}
