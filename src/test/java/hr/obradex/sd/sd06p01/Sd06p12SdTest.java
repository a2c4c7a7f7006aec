/*
 * Checks the monthly journal of supplier postings and the totals it records. The setup stores
 * three tdobav items for shop 95 (vouchers 95101 and 95102 in March, 95103 in May) and one tpreld
 * item of voucher 95101 on the kontop. The test picks the month, prints to its own PDF directory,
 * and checks the voucher totals and the month totals. It then checks the single tzbird row written
 * for the account. The teardown removes that row along with the setup data.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.List;
import java.util.Set;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Dnevnik knjiženja > Dnevnik knjiženja - SD (Sd06p12 → Sd06p12_1): prints the
 * month's supplier ledger journal per account (tdobav with the transit items of tpreld) and records
 * the month's totals and journal number (tzbird). Shop 95.
 */
class Sd06p12SdTest {

	/**
	 * The account and partner codes are kept apart from the shop 97 tests, so these rows and the
	 * tzbird row do not mix with theirs.
	 */
	static final int OJ = 95, KONTO = 959510, PARTNER = 95001;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd95pdf").getPath() + "/");
		clean();
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv, opis)"
				+ " values (1, ?, ?, ?, ?, ?, 95, ?, 1, 385, ?, ?, ?, ?, 0, 1, 'SD test')";
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95101, 95101, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-04-09"), 2, 125.5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95101, 95102, Date.valueOf(GODINA + "-03-20"), Date.valueOf(GODINA + "-03-20"), 1, 100);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 95102, 95103, Date.valueOf(GODINA + "-05-20"), Date.valueOf(GODINA + "-05-20"), 2, 77);
		// The transit item carries the same 125.50 and voucher 95101 as the March 15 item, on
		// account KONTO + 9.
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv) values (1, ?, ?, ?, 95, 95101, 99999, ?, 1, 125.5, 385, 1)",
				GODINA, OJ, KONTO + 9, Date.valueOf(GODINA + "-03-15"));
		// The snapshot comes after the directory is switched and the old PDFs are cleared, so
		// report(before) sees only this run's file.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		// tzbird is written by the print, not by the setup, so it has to be deleted here to keep a
		// later run from finding an old row.
		sql(con, "delete from tzbird where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void dnevnikPrintsTheMonthAndRecordsItsTotals() throws Exception {
		SdMenu.start("Dnevnik knjiženja - SD", SdMenu.oj(OJ));
		Sd06p12 f = window(Sd06p12.class);
		// The index is zero-based: index 2 selects the third month, which the PDF echoes as "Za
		// Mjesec : 3".
		edt(() -> ((JComboBox<?>) field(f, "mjeseciCombo")).setSelectedIndex(2));
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		// Worked: voucher 95101 totals 125.50 (tpreld, oznaka 1) and 125.50 (tdobav, oznaka 2).
		// Voucher 95102 totals 100.00 and 0.00. The month line expects 100.00 and 125.50, so the
		// 125.50 transit item is not counted in its first column. The May item falls outside the
		// month.
		assertTrue(pdf.contains("BROJ : 1") && pdf.contains("Konto: 959510    Za Mjesec : 3") && pdf.contains("UKUPNO TEMELJNICA 125.50 125.50 0.00 0.00")
				&& pdf.contains("UKUPNO TEMELJNICA 100.00 0.00 0.00 0.00") && pdf.contains("UKUPNO PROMET ZA MJESEC 100.00 125.50 0.00 0.00"), pdf);
		assertFalse(pdf.contains("77.00"), pdf);
		// The stored row repeats the month line: month 3, number 1, 100.0000 and 125.5000. The
		// values come back at four decimals through text concatenation.
		assertEquals(List.of("3|1|100.0000|125.5000"), rows(con, "select mzbir||'|'||brstr||'|'||duguje||'|'||potraz from tzbird where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO));
	}
}
