/*
 * Tests three prints of the supplier ledger for shop 97. data seeds the account, the partner and
 * three tdobav items: two in March on link 5501 and one in May on link 5502. It then records the
 * PDF files present. print opens a screen through SdMenu, types the March period, clicks Štampa
 * and returns the new PDF's text; popisObaveza adds two items and types its own dates.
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
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Promet po danima - SD (Sd06p04), Temeljnice po danima - SD (Sd06p11) and Otvorene stavke >
 * Popis obaveza potraživanja - SD (Sd06p05): each prints the supplier ledger (tdobav) of the period. Shop 97.
 */
class PrometSdTest {

	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'SD test dobavljaci', 'D', 1, 1, 1, 'D')", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'SD Test Dobavljac', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, ?, 1, 385, ?, ?, ?, ?, 0, 1)";
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 91397, java.sql.Date.valueOf(GODINA + "-03-15"), java.sql.Date.valueOf(GODINA + "-03-30"), 2, 125.5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 91398, java.sql.Date.valueOf(GODINA + "-03-20"), java.sql.Date.valueOf(GODINA + "-03-20"), 1, 100);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 91399, java.sql.Date.valueOf(GODINA + "-05-20"), java.sql.Date.valueOf(GODINA + "-05-20"), 2, 77);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	/**
	 * Both bounds are typed before the click, so every caller gets the same March period.
	 */
	private String print(String label, Class<? extends Window> screen) throws Exception {
		SdMenu.start(label, SdMenu.oj(OJ));
		Window f = window(screen);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", d.parse(GODINA + "-03-01"));
		type(f, "w_datumdo", d.parse(GODINA + "-03-31"));
		click(f, Fun.Convert("\u0160tampa"));
		return report(before);
	}

	@Test
	void prometPoDanimaSumsTheDaysOfThePeriod() throws Exception {
		String pdf = print("Promet po danima - SD", Sd06p04.class);
		// Each day shows oznaka 1 in the first column and oznaka 2 in the second. The day of 91397
		// has 125.50 on oznaka 2, the day of 91398 has 100.00 on oznaka 1, and 91399 in May adds
		// nothing.
		assertTrue(pdf.contains("15.03.2026 0.00 125.50") && pdf.contains("20.03.2026 100.00 0.00") && pdf.contains("UKUPNO 100.00 125.50"), pdf);
	}

	@Test
	void temeljnicePoDanimaListsTheVouchersOfThePeriod() throws Exception {
		String pdf = print("Temeljnice po danima - SD", Sd06p11.class);
		assertTrue(pdf.contains("97 91397 15.03.2026 0.00 125.50") && pdf.contains("97 91398 20.03.2026 100.00 0.00"), pdf);
		// 91399 is dated after the period end.
		assertFalse(pdf.contains("91399"), pdf);
	}

	@Test
	void popisObavezaListsTheUnpaidLinks() throws Exception {
		// invoice 5503 (oznaka 2) is not due by 31.03. and was paid in part on 26.03.
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, 5503, 97, 91397, 2, 385, ?::date, ?::date, ?, ?, 0, 1)";
		sql(con, row, GODINA, OJ, KONTO, PARTNER, GODINA + "-03-25", GODINA + "-04-30", 2, 60);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, GODINA + "-03-26", GODINA + "-03-26", 1, 40);
		SdMenu.start("Popis obaveza potraživanja - SD", SdMenu.oj(OJ));
		Window f = window(Sd06p05.class);
		// Both bounds are the same day, so only that single day is given to the screen.
		type(f, "w_datumod", java.sql.Date.valueOf(GODINA + "-03-31"));
		type(f, "w_datumdo", java.sql.Date.valueOf(GODINA + "-03-31"));
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		// invoice 5501 (125.50, due 30.03.) paid 100.00 leaves 25.50 owed; 5502 and 5503 are not due
		assertTrue(pdf.contains("100.00 125.50 25.50") && pdf.contains("UKUPNO 100.00 125.50 25.50"), pdf);
		assertFalse(pdf.contains("5502") || pdf.contains("5503"), pdf);
	}
}
