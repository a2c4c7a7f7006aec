/*
 * Checks the printout of one supplier voucher of a day. The setup writes two tdobav items of
 * voucher 9901/99 on March 15 and one with the same number on March 16. It also writes one tpreld
 * item on the account's kontop (KONTO + 9). The test types symbol, voucher, account and day,
 * prints, and reads the PDF from its own directory. The voucher must show both tdobav items and
 * the tpreld item, with balanced totals, and must leave out the March 16 item.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Dnevnik knjiženja > Temeljnice iz dnevnika - SD (Sd06p03 → Sd06p03_1): prints
 * one posted supplier voucher of a day (tdobav rows of the account with the transit items of tpreld
 * on its kontop) with its totals. Shop 99.
 */
class Sd06p03SdTest {

	/**
	 * TEMELJ and SIMBOL appear in the heading as 9901/99, and the tpreld row must carry both so it
	 * joins this voucher.
	 */
	static final int OJ = 99, SIMBOL = 99, TEMELJ = 9901, KONTO = 999910, PARTNER = 99001;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd99pdf").getPath() + "/");
		clean();
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, ozv, opis)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, 385, ?, ?, ?, ?, 0, 0, 1, ?)";
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99101, SIMBOL, TEMELJ, 1, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-04-14"), 2, 125.5, "SD racun");
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99102, SIMBOL, TEMELJ, 2, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-03-15"), 1, 30, "SD odobrenje");
		// the same voucher number on another day is another voucher
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99103, SIMBOL, TEMELJ, 1, Date.valueOf(GODINA + "-03-16"), Date.valueOf(GODINA + "-03-16"), 2, 77, "SD drugi dan");
		// This row sits on KONTO + 9, the kontop stored above; the cleanup deletes tpreld by that
		// same account.
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv, opis) values (1, ?, ?, ?, ?, ?, 99999, ?, 1, 95.5, 385, 1, 'SD prijelazni')",
				GODINA, OJ, KONTO + 9, SIMBOL, TEMELJ, Date.valueOf(GODINA + "-03-15"));
		// The snapshot is the last setup step, so no PDF written during setup is taken for the
		// report.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// JUnit makes a new instance for each test, so before is still null when data() calls
		// clean(), and the guard skips dropPdfs then.
		if (before != null) dropPdfs(before);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void printsTheVoucherOfTheDay() throws Exception {
		SdMenu.start("Temeljnice iz dnevnika - SD", SdMenu.oj(OJ));
		Sd06p03 f = window(Sd06p03.class);
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_konto", KONTO);
		type(f, "w_datumk", Date.valueOf(GODINA + "-03-15"));
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		// Worked: the oznaka 1 side is 30.00 + 95.50 = 125.50 and the oznaka 2 side is the 125.50
		// invoice, so the totals read 125.50 125.50 and the balance is 0.00. The tpreld row prints
		// 0 where a veza would stand.
		assertTrue(pdf.contains("TEMELJNICA DOBAVLJA\u010cA : 9901/99 NA DAN : " + Fun.FormatDate(Date.valueOf(GODINA + "-03-15")))
				&& pdf.contains(" 2 125.50 385 0.00 99101 SD racun")
				&& pdf.contains(" 1 30.00 385 0.00 99102 SD odobrenje")
				&& pdf.contains(" 1 95.50 385 0.00 0 SD prijelazni")
				&& pdf.contains("Ukupno temeljnica : 125.50 125.50 0.00 0.00") && pdf.contains("SALDO TEMELJNICE : 0.00 0.00"), pdf);
		// The 77.00 item has the same voucher number but another day, so it must not appear.
		assertFalse(pdf.contains("77.00"), pdf);
	}
}
