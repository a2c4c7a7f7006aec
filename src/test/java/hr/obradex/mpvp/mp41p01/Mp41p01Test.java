/*
 * Exercises Mp41p01, its entry form Mp41p01_1 and the X report Mp41p01_11 for company 7742, each
 * started from its main with POD first. setUp clears the company and stores the form's tcheck
 * defaults, a cash partner 0, turnover kind 1, and receipt BROJ with one line of 2 at 10. Entry
 * tests type cells through typeCell and check the tizdsta_mp and tizdgla_mp rows over JDBC.
 */
package hr.obradex.mpvp.mp41p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.MpStart;

import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp41p01 (Račun MP, from its own main with the session and the document type): Ispravak opens the
 * selected receipt in Mp41p01_1, which shows the name of its kind of turnover (tvrprom, oznaka 3).
 * A double-click on a row opens it as Ispravak does. Company 7742 is this test's own.
 */
class Mp41p01Test {

	/**
	 * SKL serves as both warehouse (sifskla) and shop (siftrg); the entry tests number from BROJ +
	 * 10 so their rows can be told apart from setUp's receipt BROJ.
	 */
	static final int POD = 7742, SKL = 42, BROJ = 4201;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		for (String[] c : new String[][] {{"SIFPLAC", "2"}, {"SIFPART", "0"}, {"SIFPROM", "1"}, {"KNJIZENJE", "0"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 0, 'Gotovina')", POD);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom, oznaka) values (?, 1, 'Maloprodaja 42', 3)", POD);
		// obracpp 2 is the code the X report test treats as cash, so this receipt's 2 × 10 = 20 is
		// counted as cash there.
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 2)",
				POD, BROJ, GODINA, GODINA + "-03-10", BROJ, GODINA + "-03-10", SKL, SKL);
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm) values (?, ?, ?, 1, 42001, ?, 2, 10, 'Artikl 42', 'kom')",
				POD, BROJ, GODINA, SKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Lines are deleted before headers; tables a test leaves untouched simply match no rows.
		for (String t : new String[] {"tizdsta_mp", "tizdgla_mp", "tvrprom", "tpartner", "tcheck", "tvrplac", "tartikli", "tporstop", "tvrdokum", "tbroj"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void ispravakShowsTheReceiptsKindOfTurnover() throws Exception {
		// Row 0 must be selected before Ispravak, which opens the selected receipt.
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		Mp41p01 l = window(Mp41p01.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak");
		Mp41p01_1 f = window(Mp41p01_1.class);
		assertEquals("Maloprodaja 42", onEdt(() -> ((JFormattedTextField) field(f, "w_nazprom")).getText().trim()));
	}

	@Test
	void doubleClickOpensTheReceipt() throws Exception {
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		Mp41p01 l = window(Mp41p01.class);
		edt(() -> {
			l.jt.setRowSelectionInterval(0, 0);
			// A synthetic BUTTON1 click with click count 2 at (5,5), inside row 0, sent straight
			// to the table.
			l.jt.dispatchEvent(new MouseEvent(l.jt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false, MouseEvent.BUTTON1));
		});
		Mp41p01_1 f = window(Mp41p01_1.class);
		assertEquals("Maloprodaja 42", onEdt(() -> ((JFormattedTextField) field(f, "w_nazprom")).getText().trim()));
	}

	/**
	 * The X report (Mp41p01_11) splits the day's mixed-payment receipts into cash and card: a
	 * mixed receipt of 50.00 with two lines and 30.00 on card adds 20.00 to the cash line and
	 * 30.00 to the card line.
	 */
	@Test
	void xReportSplitsAMixedPaymentIntoCashAndCard() throws Exception {
		// Mixed payment is code 5, and its cash and card parts are counted under codes 2 and 3.
		for (String[] c : new String[][] {{"MJESOVITO_PL", "5"}, {"MJESOVITO_GOT", "2"}, {"MJESOVITO_KARTIC", "3"}})
			sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Mp41p01_1', ?, ?)", POD, c[0], c[1]);
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (?, 2, 'Gotovina'), (?, 3, 'Kartica'), (?, 5, 'Mjesovito')", POD, POD, POD);
		// Sets datizl on setUp's line so that it also falls on the report's day.
		sql(con, "update tizdsta_mp set datizl = ?::date where poduzece = ?", GODINA + "-03-10", POD);
		// Receipt BROJ + 1 carries 30 on card in kartica; with setUp's 20 in cash, the cash line
		// totals 20 + 20 = 40.
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, brojfak, datfak, sifprom, sifskla, siftrg, obracpp, kartica) values (?, ?, ?, ?::date, ?, ?::date, 1, ?, ?, 5, '30')",
				POD, BROJ + 1, GODINA, GODINA + "-03-10", BROJ + 1, GODINA + "-03-10", SKL, SKL);
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, sifskla, kolizl, vpcije, nazart, jm, datizl) values (?, ?, ?, 1, 42001, ?, 2, 10, 'Artikl 42', 'kom', ?::date), (?, ?, ?, 2, 42001, ?, 3, 10, 'Artikl 42', 'kom', ?::date)",
				POD, BROJ + 1, GODINA, SKL, GODINA + "-03-10", POD, BROJ + 1, GODINA, SKL, GODINA + "-03-10");
		// The report arrives as a PDF: the files found before are subtracted from those found
		// after, so exactly one new file must appear. The dialog thread is interrupted in finally,
		// even when an assertion fails.
		Set<File> before = pdfs();
		Thread print = closePrintDialogs();
		try {
			MpStart.main(() -> Mp41p01_11.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "10.03." + GODINA, "0", ""}));
			Set<File> now = pdfs();
			now.removeAll(before);
			assertEquals(1, now.size());
			// Runs of whitespace fold to one space, so each label and its amount match across line
			// breaks.
			String text = pdfText(now.iterator().next()).replaceAll("\\s+", " ");
			assertTrue(text.matches("(?s).*Gotovina 40[.,]00.*"), text);
			assertTrue(text.matches("(?s).*KARTICA 30[.,]00.*"), text);
		} finally {
			print.interrupt();
			dropPdfs(before);
		}
	}

	/** The price column takes a price of 0 (a free item): it is not checked as a quantity of 0. */
	@Test
	void aZeroPriceIsNotTakenForAZeroQuantity() throws Exception {
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		Mp41p01 l = window(Mp41p01.class);
		edt(() -> l.jt.setRowSelectionInterval(0, 0));
		click(l, "Ispravak");
		Mp41p01_1 f = window(Mp41p01_1.class);
		// There is no assertion: the test passes as long as typeCell takes 0 in the price column
		// without failing.
		typeCell(f, 0, 6, "0");
	}

	/**
	 * Unos: the first line of a new receipt fails for an article without tax rates, after its
	 * header was written (rolled back). The line entered next, with a taxed article, gets a new
	 * header with the receipt's number.
	 */
	@Test
	void aLineAfterAFailedFirstLineGetsItsHeader() throws Exception {
		// Partner 0 gets a note of one space here, while the next test leaves the note null.
		sql(con, "update tpartner set napomena = ' ' where poduzece = ?", POD);
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (?, 2, 'Gotovina')", POD);
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 1)", POD);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 510, ?, ?)", POD, GODINA, SKL, BROJ + 10);
		// 42002 points at tax code 99, which has no tporstop row, whereas 42001 uses code 42 at
		// 25.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 42001, 'Artikl 42', 'kom', 'U', 42), (?, 42002, 'Bez poreza', 'kom', 'U', 99)", POD, POD);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (?, 42, '2026-01-01', 0, 25, 'P', ' ', ' ', ' ')", POD);
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		click(window(Mp41p01.class), "Unos");
		Mp41p01_1 f = window(Mp41p01_1.class);
		// Columns 1, 5 and 6 take article, quantity and price; column 7 is typed last, and
		// entering it writes the line.
		typeCell(f, 0, 1, "42002");
		typeCell(f, 0, 5, "2");
		typeCell(f, 0, 6, "10");
		answer("OK");
		// typeCell reports the failed write as an AssertionError, which is expected here for the
		// untaxed article.
		assertThrows(AssertionError.class, () -> typeCell(f, 0, 7, "0"));
		typeCell(f, 0, 1, "42001");
		typeCell(f, 0, 5, "2");
		typeCell(f, 0, 6, "10");
		typeCell(f, 0, 7, "0");
		// Exactly one line, on receipt BROJ + 10 with a header to join, and the counter advanced
		// once to BROJ + 11, so the failed attempt used up no number. The subquery expects one
		// tbroj row for the company.
		assertEquals(List.of((BROJ + 10) + "|42001|" + (BROJ + 11)), rows(con, "select s.brojizd||'|'||s.sifart||'|'||(select broj from tbroj where poduzece = s.poduzece) from tizdsta_mp s"
				+ " join tizdgla_mp g on g.poduzece = s.poduzece and g.sifskla = s.sifskla and g.godizd = s.godizd and g.brojizd = s.brojizd where s.poduzece = ? and s.brojizd <> ?", POD, BROJ));
	}

	/** Unos: the cash partner 0 has no note (napomena null); a receipt for it is written. */
	@Test
	void aPartnerWithoutANoteTakesAReceipt() throws Exception {
		// Same setup as the test above but without the napomena update, so partner 0's note stays
		// null.
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (?, 2, 'Gotovina')", POD);
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (?, 510, 'Racun MP', 1)", POD);
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 510, ?, ?)", POD, GODINA, SKL, BROJ + 10);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (?, 42001, 'Artikl 42', 'kom', 'U', 42)", POD);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (?, 42, '2026-01-01', 0, 25, 'P', ' ', ' ', ' ')", POD);
		MpStart.main(() -> Mp41p01.main(new String[] {"" + POD, "0", "" + SKL, "" + SKL, "" + GODINA, "0", "admin", "2"}));
		click(window(Mp41p01.class), "Unos");
		Mp41p01_1 f = window(Mp41p01_1.class);
		typeCell(f, 0, 1, "42001");
		typeCell(f, 0, 5, "2");
		typeCell(f, 0, 6, "10");
		typeCell(f, 0, 7, "0");
		assertEquals(List.of((BROJ + 10) + "|42001"), rows(con, "select brojizd||'|'||sifart from tizdsta_mp where poduzece = ? and brojizd <> ?", POD, BROJ));
	}
}
