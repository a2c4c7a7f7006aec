/*
 * Tests the operator screens against the database with the fixed name KOR in company 1. setUp and
 * tearDown both delete that row, so an aborted run leaves nothing behind. Each test opens the add
 * form through the menu, fills every field on the event thread and presses OK, then reads the
 * form's message label and the tauthor row. setUp starts a closePrintDialogs thread for the print
 * test, and tearDown interrupts it before closing the windows.
 */
package hr.obradex.mpvp.mp02p01;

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

/** Mat_menuFD > Operateri: Mp02p01 adds an operator (tauthor) and prints the list. */
class Mp02p01Test {

	/**
	 * Must not be a real operator name, since every test deletes this name for company 1.
	 */
	static final String KOR = "tst9875";
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Deleting before the test also removes a row left by an earlier run that stopped midway.
		sql(con, "delete from tauthor where poduzece = 1 and kor_ime = ?", KOR);
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		sql(con, "delete from tauthor where poduzece = 1 and kor_ime = ?", KOR);
		con.close();
	}

	private Mp02p01_1 form() throws Exception {
		return MenuFD.dodavanje("Operateri", Mp02p01.class, Mp02p01_1.class);
	}

	/**
	 * Every field is set on each call, so repeated calls in one test overwrite the previous input.
	 * oib and filepotpis are always submitted empty.
	 */
	private static void add(Mp02p01_1 d, String nivo) throws Exception {
		edt(() -> {
			d.w_poduzece.setText("1");
			d.w_kor_ime.setText(KOR);
			d.w_pass.setText("lozinka");
			d.w_ime.setText("Test Operater");
			d.w_nivo.setText(nivo);
			d.w_skladiste.setText("0");
			d.w_trgovina.setText("0");
			d.w_oib.setText("");
			d.w_filepotpis.setText("");
			d.w_novi.setText("0");
		});
		press(d, "OK");
	}

	@Test
	void operateriAddsAnOperatorAndPrintsIt() throws Exception {
		Mp02p01_1 d = form();
		add(d, "2");
		assertEquals("Podaci dodani", d.poruka.getText());
		// One concatenated select checks password, name and level together, e.g. "lozinka|Test
		// Operater|2".
		assertEquals("lozinka|Test Operater|2", one(con, "select pass||'|'||ime||'|'||nivo from tauthor where poduzece = 1 and kor_ime = ?", KOR));

		press(window(Mp02p01.class), Fun.Convert("[tampa"));
		Mp02p01_4 p = window(Mp02p01_4.class);
		press(p, "Ok");
		// Read after Ok is pressed, so the static holds the file written by this print.
		String pdf = Mp02p01_5.sNameOfPdf;
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains("Lista operatera"));
			assertTrue(text.contains("Test Operater"));
		} finally {
			// Deleted in finally so a failing assertion still removes the file.
			new File(pdf).delete();
		}
	}

	@Test
	void anOperatorNeedsALevelAndAFreeName() throws Exception {
		Mp02p01_1 d = form();
		// The empty level is refused first. Level 2 then succeeds, and level 3 hits the name that
		// now exists.
		add(d, "");
		assertEquals(Fun.Convert("Unos nivoa operatera obavezan"), d.poruka.getText());
		add(d, "2");
		add(d, "3");
		assertEquals(Fun.Convert("Dodavanje neuspje{no => operater " + KOR + " ve} postoji"), d.poruka.getText());
		// The level stays 2, which shows the refused duplicate did not overwrite the row.
		assertEquals("2", one(con, "select nivo from tauthor where poduzece = 1 and kor_ime = ?", KOR));
	}

	@Test
	void trazenjeClosesItsConnectionOnOk() throws Exception {
		MenuFD.start("Operateri", null);
		press(window(Mp02p01.class), Fun.Convert("Tra\u017ei"));
		Mp02p01_6 t = window(Mp02p01_6.class);
		// The connection is taken before OK because the assertion needs the object the OK handler
		// should close.
		Connection c = t.con;
		press(t, "OK");
		assertTrue(c.isClosed());
	}
}
