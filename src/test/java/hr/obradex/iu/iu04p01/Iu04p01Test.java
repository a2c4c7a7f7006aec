/*
 * Tests the two reports on spending by funding source, Iu04p01 and Iu04p02, for company 1. setUp
 * inserts source SIF and one spending row of 1234.5 dated today. ispis starts a job, types the
 * source range, clicks Ok, returns the report text and removes the PDFs it made. The last test
 * enters a range with no spending and expects a message instead of a report.
 */
package hr.obradex.iu.iu04p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JFormattedTextField;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Listanja > Utrošena sredstva po izvorima financiranja: Iu04p01 (analitički) and Iu04p02 (zbirni). */
class Iu04p01Test {

	static final int SIF = 9871;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		brisi();
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, ?)", SIF, "Izvor 9871");
		// redbru and sifizv both take SIF; the amount 1234.5 is expected in the report as 1.234,50
		// or 1,234.50.
		sql(con, "insert into i_tufaizvor (poduzece, godina, redbru, sifizv, iznos, oznaka, datum) values (1, 2026, ?, ?, 1234.5, 1, current_date)", SIF, SIF);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		// The spending row goes before the source it refers to.
		sql(con, "delete from i_tufaizvor where poduzece = 1 and sifizv = ?", SIF);
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", SIF);
	}

	/** Runs the job for the source range od..do and gives the report text or the refusal message. */
	private static String ispis(String label, Class<? extends JFrame> screen, String od, String dod) throws Exception {
		Set<File> before = MenuFD.pdfs();
		InuFD.start(label);
		JFrame f = window(screen);
		// The range fields are found by name and cast because the screen is handled only as a
		// JFrame.
		edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_izvorod")).setText(od);
			((JFormattedTextField) MenuFD.field(f, "w_izvordo")).setText(dod);
		});
		click(f.getContentPane(), "Ok");
		// finally removes the new PDFs even when report throws.
		try {
			return MenuFD.report(before);
		} finally {
			MenuFD.dropPdfs(before);
		}
	}

	@Test
	void analitickiPrintsTheSpending() throws Exception {
		String text = ispis(Fun.Convert("Analiti~ki prikaz"), Iu04p01.class, SIF + "", SIF + "");
		assertTrue(text.contains("Izvor 9871"), text);
		// Either grouping form is accepted because the report's number format depends on the
		// locale.
		assertTrue(text.contains("1.234,50") || text.contains("1,234.50"), text);
	}

	@Test
	void zbirniPrintsTheSpending() throws Exception {
		String text = ispis("Zbirni prikaz", Iu04p02.class, SIF + "", SIF + "");
		assertTrue(text.contains("Izvor 9871"), text);
		assertTrue(text.contains("1.234,50") || text.contains("1,234.50"), text);
	}

	@Test
	void aRangeWithoutSpendingIsRefused() throws Exception {
		Set<File> before = MenuFD.pdfs();
		InuFD.start(Fun.Convert("Analiti~ki prikaz"));
		JFrame f = window(Iu04p01.class);
		edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_izvorod")).setText(SIF + 1 + "");
			((JFormattedTextField) MenuFD.field(f, "w_izvordo")).setText(SIF + 1 + "");
		});
		click(f.getContentPane(), "Ok");
		assertEquals(Fun.Convert("Ne postoje podaci za zadane uvjete."), MenuFD.dialog().trim());
		// Leftover PDFs are dropped here as well, since ispis is not used in this test.
		MenuFD.dropPdfs(before);
	}
}
