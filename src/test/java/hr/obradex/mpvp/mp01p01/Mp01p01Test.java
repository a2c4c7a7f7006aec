/*
 * Adds a program right through Mat_menuFD's Programi job, checks the row written to tprg and
 * prints the list to a PDF. The form's checks are also driven one by one against their messages. A
 * background thread from MenuFD.closePrintDialogs keeps leaving the print/mail dialog through
 * Izlaz, so a report never blocks the test. setUp and tearDown both delete the program PRG of
 * company 1, so each test starts without it.
 */
package hr.obradex.mpvp.mp01p01;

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

/** Mat_menuFD > Programi: Mp01p01 adds a program right (tprg) and prints the list. */
class Mp01p01Test {

	/**
	 * Program name used for every row the tests add and delete.
	 */
	static final String PRG = "Tst9874";
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tprg where poduzece = 1 and prg = ?", PRG);
		// Started before any report, and interrupted in tearDown.
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		// Stops the closer before the windows close, so it no longer clicks in dialogs that
		// closeAll is removing.
		closer.interrupt();
		MenuFD.closeAll();
		sql(con, "delete from tprg where poduzece = 1 and prg = ?", PRG);
		con.close();
	}

	private Mp01p01_1 form() throws Exception {
		// Opens the Programi list window, presses Dodavanje and waits for the entry form.
		return MenuFD.dodavanje("Programi", Mp01p01.class, Mp01p01_1.class);
	}

	private static void add(Mp01p01_1 d, String poduzece, String nivo) throws Exception {
		edt(() -> {
			d.w_poduzece.setText(poduzece);
			d.w_prg.setText(PRG);
			d.w_opis_programa.setText("Test program 9874");
			d.w_nivo.setText(nivo);
		});
		// press waits until the OK handler has run, so the form's poruka label already holds the
		// result when it is read.
		press(d, "OK");
	}

	@Test
	void programiAddsAProgramAndPrintsIt() throws Exception {
		Mp01p01_1 d = form();
		add(d, "1", "3");
		assertEquals("Podaci dodani", d.poruka.getText());
		// Description and nivo come back joined as one string, for example Test program 9874|3.
		assertEquals("Test program 9874|3", one(con, "select opis_programa||'|'||nivo from tprg where poduzece = 1 and prg = ?", PRG));

		// The button text passes through Fun.Convert, as the screen's own texts do.
		press(window(Mp01p01.class), Fun.Convert("[tampa"));
		Mp01p01_4 p = window(Mp01p01_4.class);
		edt(() -> p.w_poduzece.setText("1"));
		// Taken before the press, so newestPdf accepts only a Programi_ PDF written from t0 on,
		// within a one-second margin.
		long t0 = System.currentTimeMillis();
		press(p, "Ok");
		String pdf = MenuFD.newestPdf("Programi_", t0);
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("Lista programa"));
			assertTrue(text.contains("Test program 9874"));
		} finally {
			// Removes the PDF even when an assertion fails.
			new File(pdf).delete();
		}
	}

	@Test
	void aProgramNeedsCompanyLevelAndAFreeName() throws Exception {
		Mp01p01_1 d = form();
		add(d, "", "3");
		assertEquals(Fun.Convert("Unos poduzece obavezan"), d.poruka.getText());
		add(d, "1", "");
		assertEquals(Fun.Convert("Unos nivoa operatera obavezan"), d.poruka.getText());
		// A two-digit level is refused by the form's length check.
		add(d, "1", "12");
		assertEquals(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"), d.poruka.getText());
		add(d, "1", "3");
		// The second add meets the row written by the first, so it is refused and tprg keeps nivo
		// 3.
		add(d, "1", "4");
		assertEquals(Fun.Convert("Dodavanje neuspje{no => " + PRG + " program ve} postoji"), d.poruka.getText());
		assertEquals("3", one(con, "select nivo from tprg where poduzece = 1 and prg = ?", PRG));
	}
}
