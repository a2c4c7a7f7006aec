/*
 * Drives the IOS print for supplier open items through the menu and checks the text of the PDF it
 * writes. The setup seeds one supplier account, its partner and three tdobav items for shop 97.
 * The same cleanup runs before the inserts and after each test. Each test takes a snapshot of the
 * existing PDFs, opens the window for the shop and sets both dates to 31 March. It sets both
 * account bounds to KONTO, presses the print button and reads the report written by that press.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Sd_menu > Otvorene stavke > Listanje IOS-a > Listanje IOS-a - III: Sd06p21 → Štampa prints the statement (IOS) of the supplier items due by the date, settled ones marked. Shop 97. */
class Sd06p21SdTest {

	/**
	 * KONTO + 9, 913979, is written as the account's kontop.
	 */
	static final int OJ = 97, KONTO = 913970, PARTNER = 913097;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing first removes rows an earlier interrupted run may have left, so they cannot add
		// lines to the report the asserts read.
		clean();
		sql(con, "insert into tkonto (poduzece, konto, kontop, nazivk, kupdob, ozk, ozp, ozv, vrsta) values (1, ?, ?, 'SD test dobavljaci', 'D', 1, 1, 1, 'D')", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'SD Test Dobavljac', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, ?, ?, ?, 1)";
		// The three items are these. Link 5501 bst 1 is oznaka 2 of 125.5 with os 1, and link 5501
		// bst 2 is oznaka 1 of 100 with os 0, both in March. Link 5502 is dated 20 May, which is
		// after the 31 March bounds both tests enter.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 1, java.sql.Date.valueOf(GODINA + "-03-15"), java.sql.Date.valueOf(GODINA + "-03-30"), 2, 125.5, 1);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 2, java.sql.Date.valueOf(GODINA + "-03-20"), java.sql.Date.valueOf(GODINA + "-03-20"), 1, 100, 0);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 3, java.sql.Date.valueOf(GODINA + "-05-20"), java.sql.Date.valueOf(GODINA + "-05-20"), 2, 77, 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void printsTheStatementOfTheOpenItems() throws Exception {
		// The snapshot lets report pick out the PDF written by this print from the ones already on
		// disk.
		Set<File> before = pdfs();
		SdMenu.start("Listanje IOS-a - III", SdMenu.oj(OJ));
		Sd06p21 f = window(Sd06p21.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		edt(() -> {
			f.w_datumod.setValue(d.parse(GODINA + "-03-31"));
			f.w_datumdo.setValue(d.parse(GODINA + "-03-31"));
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_kontodo.setText(String.valueOf(KONTO));
		});
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		// Only the first nine characters of each formatted date are compared, and the same cut is
		// used for both the entry date and the due date.
		String d15 = Fun.FormatDate(java.sql.Date.valueOf(GODINA + "-03-15")).substring(0, 9), d30 = Fun.FormatDate(java.sql.Date.valueOf(GODINA + "-03-30")).substring(0, 9),
				d20 = Fun.FormatDate(java.sql.Date.valueOf(GODINA + "-03-20")).substring(0, 9);
		// The item with os 1 shows the (Podmireno) marker before its amount, and the open item of
		// 100 shows none.
		assertTrue(pdf.contains("5501 " + d15 + " " + d30 + " 97 91397 (Podmireno) 125.50") && pdf.contains("5501 " + d20 + " " + d20 + " 97 91397 100.00"), pdf);
		// 77.00 belongs to the 20 May item, which lies past the chosen date, so it must not be
		// printed.
		assertFalse(pdf.contains("77.00"), pdf);
		assertTrue(pdf.contains("SD Test Dobavljac") && pdf.contains("PO\u0160ILJALAC ISPISA"), pdf); // the page head, and the signatures after the partner totals
	}

	@Test
	void groupedStatementLeavesOutALinkBelowTheAmount() throws Exception {
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, 2, ?, 0, 1)";
		// Two extra open items of oznaka 2 are added: link 5503 of 5 and link 5505 of 50.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5503, 4, java.sql.Date.valueOf(GODINA + "-03-22"), java.sql.Date.valueOf(GODINA + "-03-22"), 5);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5505, 5, java.sql.Date.valueOf(GODINA + "-03-25"), java.sql.Date.valueOf(GODINA + "-03-25"), 50);
		Set<File> before = pdfs();
		SdMenu.start("Listanje IOS-a - III", SdMenu.oj(OJ));
		Sd06p21 f = window(Sd06p21.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		edt(() -> {
			f.w_datumod.setValue(d.parse(GODINA + "-03-31"));
			f.w_datumdo.setValue(d.parse(GODINA + "-03-31"));
			f.w_konto.setText(String.valueOf(KONTO));
			f.w_kontodo.setText(String.valueOf(KONTO));
			// With lines grouped by link and a lower amount bound of 10, link 5503 totals 5 and
			// falls below the bound. Link 5505 at 50 stays, and so does 5501.
			f.b_redpovezi.setSelected(true);
			f.w_iznosod.setValue(Double.valueOf(10));
		});
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		assertTrue(pdf.contains("5501 ") && pdf.contains("5505 ") && pdf.contains("50.00"), pdf);
		assertFalse(pdf.contains("5503"), pdf);
	}
}
