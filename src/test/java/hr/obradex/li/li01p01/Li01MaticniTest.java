/*
 * Walks several master-data forms of the Maticni menu in company 1. Each test first enters a value
 * the form must refuse and checks the message in its poruka label, then enters code 91 and reads
 * the stored row back. Print output is checked through PDFs: clean records the PDF files present
 * before each test, report(before) reads the one made since, and dropPdfs removes the new ones.
 * Every row uses code 91, so one pass of clean deletes them from all the tables touched.
 */
package hr.obradex.li.li01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.li.li01p02.Li01p02;
import hr.obradex.li.li01p02.Li01p02_1;
import hr.obradex.li.li01p02.Li01p12;
import hr.obradex.li.li01p03.Li01p03;
import hr.obradex.li.li01p03.Li01p03_1;
import hr.obradex.li.li01p04.Li01p04;
import hr.obradex.li.li01p04.Li01p04_1;
import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Unos vrsta naplate, and Matični > Matični o virmanima and
 * Tipovi virmana: Dodavanje writes the row (tnap, tmatvir, ttipvir), a code out of range is
 * refused; the payment types are printed. Matični > Poduzeća > Org. jedinice refuses a unit code
 * already entered. Li01p12 (Org. jedinice II) prints its units of torgjeds with both print buttons.
 */
class Li01MaticniTest {

	static final int SIFRA = 91;
	Connection con;
	Set<File> before;

	/**
	 * This one method runs both before and after each test. con is null only on the first call in
	 * a test instance, so the connection is opened once and reused by the after pass.
	 */
	@BeforeEach
	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (con == null) con = db();
		sql(con, "delete from tnap where poduzece = 1 and tipnap = ?", SIFRA);
		sql(con, "delete from tmatvir where poduzece = 1 and sifzir = ?", SIFRA);
		sql(con, "delete from ttipvir where poduzece = 1 and tipvir = ?", SIFRA);
		sql(con, "delete from torgjed where poduzece = 1 and siforgj = ?", SIFRA);
		// torgjeds rows are matched by code and name rather than by company, which is exactly the
		// row the last test inserts.
		sql(con, "delete from torgjeds where siforgj = ? and nazorgj = ?", SIFRA, "LISK OJ II");
		// before is null on the first pass, so new PDFs are dropped only on the after pass; the
		// snapshot is then taken again.
		if (before != null) dropPdfs(before);
		before = pdfs();
	}

	@Test
	void vrsteNaplateAddsAndPrints() throws Exception {
		MaticniMenu.start("Knjiga URA - Likvidatura", "Unos vrsta naplate");
		Li01p01 f = window(Li01p01.class);
		press(f, "Dodavanje");
		Li01p01_1 d = window(Li01p01_1.class);
		edt(() -> {
			// The code 911 has three digits, over the two-digit limit, so nothing is written and
			// the form shows its message.
			d.w_sifplac.setText("911");
			d.w_nazplac.setText("LISK virman");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("[ifra naplate smije imati najvi{e 2 znamenki"), ((javax.swing.JLabel) field(d, "poruka")).getText());
		edt(() -> d.w_sifplac.setText("" + SIFRA));
		press(d, "OK");
		// trim() strips the stored padding, and exactly one row with that name must exist.
		assertEquals(List.of("LISK virman"), rows(con, "select trim(naznap) from tnap where poduzece = 1 and tipnap = ?", SIFRA));
		click(f, "Štampa");
		String pdf = report(before);
		// The printed list puts code and name side by side, as in "91 LISK virman".
		assertTrue(pdf.contains(SIFRA + " LISK virman"), pdf);
	}

	@Test
	void maticniOVirmanimaAddsThePayerData() throws Exception {
		MaticniMenu.start("Matični", "Matični o virmanima");
		press(window(Li01p03.class), "Dodavanje");
		Li01p03_1 d = window(Li01p03_1.class);
		edt(() -> {
			// 100 is over the limit of 99 that the form checks.
			d.w_sifzir.setText("100");
			d.w_naziv1.setText("LISK d.o.o.");
			d.w_iban.setText("HR1723600001101234565");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("Šifra ne mo`e biti ve\u0107a od 99 !"), ((javax.swing.JLabel) field(d, "poruka")).getText());
		edt(() -> d.w_sifzir.setText("" + SIFRA));
		press(d, "OK");
		// Name and IBAN are joined with '|' in SQL, so one string comparison checks both columns.
		assertEquals(List.of("LISK d.o.o.|HR1723600001101234565"),
				rows(con, "select trim(naziv1)||'|'||trim(iban) from tmatvir where poduzece = 1 and sifzir = ?", SIFRA));
	}

	@Test
	void tipoviVirmanaAddsTheType() throws Exception {
		MaticniMenu.start("Matični", "Tipovi virmana");
		press(window(Li01p04.class), "Dodavanje");
		Li01p04_1 d = window(Li01p04_1.class);
		edt(() -> {
			// Type 0 is refused outright; 91 is accepted after it.
			d.w_tipvir.setText("0");
			d.w_nazvir.setText("LISK porez");
			d.w_svrdoz1.setText("Porez na dobit");
		});
		press(d, "OK");
		assertEquals(Fun.Convert(" Tip virmana ne mo`e biti 0 !"), ((javax.swing.JLabel) field(d, "poruka")).getText());
		edt(() -> d.w_tipvir.setText("" + SIFRA));
		press(d, "OK");
		assertEquals(List.of("LISK porez|Porez na dobit"),
				rows(con, "select trim(nazvir)||'|'||trim(svrdoz1) from ttipvir where poduzece = 1 and tipvir = ?", SIFRA));
	}

	@Test
	void orgJediniceRefusesATakenCode() throws Exception {
		// The unit 91 already stored at level 10 is what makes the form refuse the same code.
		sql(con, "insert into torgjed (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (1, 10, ?, ?, 'LISK OJ')", SIFRA, SIFRA);
		MaticniMenu.start("Matični", "Poduzeća", "Org. jedinice");
		press(window(Li01p02.class), "Dodavanje");
		Li01p02_1 d = window(Li01p02_1.class);
		edt(() -> {
			d.w_nivoorg.setText("10");
			d.w_siforgj.setText("" + SIFRA);
			d.w_nazorgj.setText("LISK druga");
		});
		press(d, "OK");
		assertEquals(Fun.Convert("Ve\u0107 postoji prijavljena OJ !!! "), ((javax.swing.JLabel) field(d, "poruka")).getText());
		// The stored name is unchanged, which shows the refusal wrote nothing.
		assertEquals(List.of("LISK OJ"), rows(con, "select trim(nazorgj) from torgjed where poduzece = 1 and siforgj = ?", SIFRA));
	}

	@Test
	void orgJediniceIIPrintsTheUnits() throws Exception {
		sql(con, "insert into torgjeds (poduzece, nivoorg, siforgj, vlasnik, nazorgj) values (?, 10, ?, ?, ?)", 1, SIFRA, SIFRA, "LISK OJ II");
		// Li01p12 is started directly on the event thread with the shared ARGS instead of through
		// the menu.
		edt(() -> Li01p12.main(ARGS));
		Li01p12 f = window(Li01p12.class);
		click(f, Fun.Convert("[tampa"));
		String pdf = report(before);
		assertTrue(pdf.contains("LISK OJ II"), pdf);
		// The second print button lays out code and name as "91 - LISK OJ II".
		click(f, Fun.Convert("[tampa H."));
		pdf = report(before);
		assertTrue(pdf.contains(SIFRA + " - LISK OJ II"), pdf);
	}
}
