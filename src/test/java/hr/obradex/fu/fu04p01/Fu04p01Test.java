/*
 * Tests adding an article through the article form and printing the list. It also tests the add
 * form's refusal of a missing code, a missing name and a code already in use. Each test works on
 * article code 987701 of company 1, which is deleted before and after. A background thread started
 * in setup closes print dialogs until teardown interrupts it.
 */
package hr.obradex.fu.fu04p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Artikli / Usluge: Fu04p01 adds an article (tfartikli) and prints the list. */
class Fu04p01Test {

	/**
	 * Every insert, query and delete in this class is limited to this code in company 1, so other
	 * articles are left untouched.
	 */
	static final int SIFART = 987701;
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", SIFART);
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", SIFART);
		con.close();
	}

	private Fu04p01_1 form() throws Exception {
		return MenuFD.dodavanje("Artikli / Usluge", Fu04p01.class, Fu04p01_1.class);
	}

	private static void add(Fu04p01_1 d, String sifart, String naziv) throws Exception {
		edt(() -> {
			d.w_sifart.setText(sifart);
			d.w_nazart.setText(naziv);
			d.w_jm.setText("kom");
			// The price is typed with a decimal comma, and the first test expects it stored as
			// 12.5000.
			d.w_cijena.setText("12,50");
			d.w_cijenaz.setText("0");
			d.w_cijenal.setText("0");
			d.w_porez.setText("25");
			d.w_rj.setText("0");
		});
		press(d, "OK");
	}

	@Test
	void artikliAddsAnArticleAndPrintsIt() throws Exception {
		Fu04p01_1 d = form();
		add(d, "" + SIFART, "Test usluga 987701");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test usluga 987701|kom|12.5000|25.0000", one(con,
				"select nazart||'|'||jm||'|'||cijena||'|'||porez from tfartikli where poduzece = 1 and oj = 0 and sifart = ?", SIFART));

		// The time is taken just before the print so that only a PDF newer than the press is
		// looked for.
		long t0 = System.currentTimeMillis();
		press(window(Fu04p01.class), Fun.Convert("[tampa"));
		String pdf = MenuFD.newestPdf("Artikli_", t0);
		try {
			assertTrue(MenuFD.pdfText(pdf).contains("Test usluga 987701"));
		} finally {
			// The PDF is deleted even when the check fails, so printed files don't pile up across
			// runs.
			new File(pdf).delete();
		}
	}

	@Test
	void anArticleNeedsCodeNameAndAFreeCode() throws Exception {
		Fu04p01_1 d = form();
		add(d, "", "Test usluga 987701");
		assertEquals("Unos obavezan", d.poruka.getText());
		add(d, "" + SIFART, "");
		assertEquals("Unos obavezan", d.poruka.getText());
		// Neither refused entry wrote a row.
		assertEquals("0", one(con, "select count(*) from tfartikli where poduzece = 1 and sifart = ?", SIFART));
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart) values (1, 0, ?, 0, 'Test postojeci')", SIFART);
		add(d, "" + SIFART, "Test usluga 987701");
		assertEquals(Fun.Convert("Već postoji artikal sa istom šifrom"), d.poruka.getText());
		// The row inserted directly keeps its name, so the refused entry changed nothing.
		assertEquals("Test postojeci", one(con, "select nazart from tfartikli where poduzece = 1 and sifart = ?", SIFART));
	}
}
