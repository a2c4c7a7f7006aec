/*
 * Tests the document-number form (tbroj) of Brojevi dokumenata: that building its document-type
 * drop-down prints no NumberFormatException on stderr, that a number is added and printed, and
 * that wrong input is refused. setUp seeds document type SIFDOK of company 1 in tvrdokum after
 * clean, then starts the print-dialog closer thread; tearDown interrupts it, closes the windows
 * and cleans tbroj and tvrdokum. add fills year, type, unit 1 and number 41, then presses OK.
 */
package hr.obradex.mpvp.mp13p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Brojevi dokumenata: Mp13p01 adds a document number (tbroj) for an existing type and prints the list. */
class Mp13p01Test {

	/**
	 * Document type kept for this test; its tvrdokum row is what makes the valid add pass.
	 */
	static final int SIFDOK = 9872;
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		clean();
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj, nulirati) values (1, ?, ?, 1, 0)", SIFDOK, "Test broj " + SIFDOK);
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		clean();
		con.close();
	}

	private void clean() throws Exception {
		// The numbers of the type are deleted before the type itself.
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = ?", SIFDOK);
		sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = ?", SIFDOK);
	}

	private Mp13p01_1 form() throws Exception {
		return MenuFD.dodavanje("Brojevi dokumenata", Mp13p01.class, Mp13p01_1.class);
	}

	private static void add(Mp13p01_1 d, String godina, String sifdok) throws Exception {
		edt(() -> {
			d.w_godina.setText(godina);
			d.w_sifdok.setText(sifdok);
			d.w_oj.setText("1");
			d.w_broj.setText("41");
		});
		press(d, "OK");
	}

	@Test
	void theDocumentTypeDropDownIsBuiltWithoutATrace() throws Exception {
		// Tvrdok_Combo's DBSN_Combo reads its reload switch with a blank company (DBSN_Combo:108)
		PrintStream err = System.err;
		// stderr is redirected only while the form is built. The finally block restores it even if
		// opening fails.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			form();
		} finally {
			System.setErr(err);
		}
		// The captured text is passed as the message, so a failure shows the trace.
		assertFalse(out.toString().contains("NumberFormatException"), out.toString());
	}

	@Test
	void brojeviDokumenataAddsANumberAndPrintsIt() throws Exception {
		Mp13p01_1 d = form();
		add(d, ARGS[4], "" + SIFDOK);
		assertEquals("Podaci dodani", d.poruka.getText());
		// The year is parsed from ARGS[4] to match the numeric column; the typed 41 is read back
		// as the stored number.
		assertEquals("41", one(con, "select broj from tbroj where poduzece = 1 and godina = ? and sifdok = ? and oj = 1", Integer.parseInt(ARGS[4]), SIFDOK));

		press(window(Mp13p01.class), Fun.Convert("[tampa"));
		// The print leaves its PDF path in the static Mp13p01_5.sNameOfPdf, which is read here
		// instead of searching for the newest file.
		String pdf = Mp13p01_5.sNameOfPdf;
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("Lista brojeva dokumenata"));
			assertTrue(text.contains("Test broj " + SIFDOK));
		} finally {
			new File(pdf).delete();
		}
	}

	@Test
	void aNumberNeedsAKnownTypeAndAFreeKey() throws Exception {
		Mp13p01_1 d = form();
		// 9879 has no tvrdokum row, so the type is unknown.
		add(d, ARGS[4], "9879");
		assertEquals(Fun.Convert("[ifra dokumenta ne postoji  !"), d.poruka.getText());
		// Type 610 with the session year is refused, because that type needs year 0.
		add(d, ARGS[4], "610");
		assertEquals(Fun.Convert("Za dokument 610 godina mora biti 0 !!!"), d.poruka.getText());
		// The first add succeeds; the identical second one hits the taken key.
		add(d, ARGS[4], "" + SIFDOK);
		add(d, ARGS[4], "" + SIFDOK);
		assertEquals(Fun.Convert("Broj ve} postoji !! "), d.poruka.getText());
		// Only the one accepted add is in tbroj for SIFDOK and 9879, so the refused attempts wrote
		// nothing.
		assertEquals("1", one(con, "select count(*) from tbroj where poduzece = 1 and sifdok in (?, 9879)", SIFDOK));
	}
}
