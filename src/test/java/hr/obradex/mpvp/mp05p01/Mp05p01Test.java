/*
 * Exercises the Poduzeća add form (Mp05p01_1), opened from the list window Mp05p01, and the print
 * of the company list, for the test company POD. setUp deletes all years of POD, seeds the year
 * before the session year GOD, and starts a print-dialog closer thread; tearDown interrupts it,
 * closes the windows and deletes POD again. The add helper fills four fields on the event thread
 * and presses OK. Each test then reads the form's poruka label and queries tpoduzece to check what
 * was stored.
 */
package hr.obradex.mpvp.mp05p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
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

/** Mat_menuFD > Poduzeća: Mp05p01 adds a company year (tpoduzece) and prints the list. */
class Mp05p01Test {

	/**
	 * Company code kept for this test; every row the tests create or remove is keyed by it.
	 */
	static final int POD = 9873;
	/**
	 * Session year parsed from ARGS[4], the slot the other tests copy into GlavniMenuFF.w_godina.
	 */
	static final int GOD = Integer.parseInt(ARGS[4]);
	Connection con;
	Thread closer;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Removes every year of POD, including leftovers of an aborted run, before the seed row is
		// inserted.
		sql(con, "delete from tpoduzece where poduzece = ?", POD);
		// an earlier year of the test company, so the add does not load the templates for a new company
		sql(con, "insert into tpoduzece (poduzece, godina, naziv, status) values (?, ?, ?, 0)", POD, GOD - 1, "Test poduzece");
		// The returned thread is kept in a field so tearDown can interrupt it.
		closer = MenuFD.closePrintDialogs();
	}

	@AfterEach
	void tearDown() throws Exception {
		closer.interrupt();
		MenuFD.closeAll();
		sql(con, "delete from tpoduzece where poduzece = ?", POD);
		con.close();
	}

	private Mp05p01_1 form() throws Exception {
		return MenuFD.dodavanje(Fun.Convert("Poduzeća"), Mp05p01.class, Mp05p01_1.class);
	}

	private static void add(Mp05p01_1 d, String godina, String naziv, String status) throws Exception {
		edt(() -> {
			// The code field is always POD, so only year, name and status vary between calls.
			d.w_poduzece.setText("" + POD);
			d.w_godina.setText(godina);
			d.w_naziv.setText(naziv);
			d.w_status.setText(status);
		});
		press(d, "OK");
	}

	@Test
	void poduzecaAddsACompanyYearAndPrintsIt() throws Exception {
		Mp05p01_1 d = form();
		add(d, "" + GOD, "Test poduzece " + GOD, "0");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test poduzece " + GOD + "|0", one(con, "select naziv||'|'||status from tpoduzece where poduzece = ? and godina = ?", POD, GOD));

		// The time is taken before the click. newestPdf can then pick only a Poduzeca_ file
		// written after it, not a report from an earlier run.
		long t0 = System.currentTimeMillis();
		press(window(Mp05p01.class), Fun.Convert("[tampa"));
		String pdf = MenuFD.newestPdf("Poduzeca_", t0);
		try {
			String text = MenuFD.pdfText(pdf);
			assertTrue(text.contains(Fun.Convert("Lista poduze}a")));
			assertTrue(text.contains("Test poduzece " + GOD));
		} finally {
			// Deleting in finally removes the report even when an assertion fails.
			new File(pdf).delete();
		}
	}

	@Test
	void aCompanyYearNeedsNameYearStatusAndAFreeKey() throws Exception {
		Mp05p01_1 d = form();
		// The refusals are tried in turn on one form, starting with an empty name.
		add(d, "" + GOD, "", "0");
		assertEquals(Fun.Convert("Unos naziva poduze\u017ea obavezan"), d.poruka.getText());
		// "26" has two digits, so it trips the four-digit year rule.
		add(d, "26", "Test poduzece", "0");
		assertEquals(Fun.Convert("Godina mora imati 4 znamenke"), d.poruka.getText());
		// Status 2 lies outside the 0 and 1 that the message allows.
		add(d, "" + GOD, "Test poduzece", "2");
		assertEquals(Fun.Convert("Status mo`e biti samo 0-otvoren  i 1-zatvoren "), d.poruka.getText());
		// GOD - 1 is the year seeded in setUp, so the key (POD, GOD - 1) is taken. startsWith
		// leaves room for text after the key in the message.
		add(d, "" + (GOD - 1), "Test poduzece", "0");
		assertTrue(d.poruka.getText().startsWith(Fun.Convert("Dodavanje neuspje{no => poduzece + godina " + POD + " " + (GOD - 1))));
		// Only the seeded row exists, so none of the four refused adds wrote anything.
		assertEquals("1", one(con, "select count(*) from tpoduzece where poduzece = ?", POD));
	}
}
