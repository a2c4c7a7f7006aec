/*
 * Drives the Ka17p01 list and its Ka17p01_1 entry form through the MenuFD helpers against company
 * 934, then checks the k_tspec rows and the counter row in tbroj. OStart.main launches a form
 * before window() looks it up. Both setUp and tearDown run the same delete of the company's rows,
 * so the counter and logo rows a test inserts never reach the next test.
 */
package hr.obradex.kasatrg.ka17p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Specifikacije (the till's cash counts) from its main in the test company 934: a new count is
 * written under the next number of the counter 852 and printed; saving an older count again leaves
 * the counter.
 */
class Ka17p01Test {

	static final int POD = 934;
	/**
	 * These are the session slots for company 934. Slot 4 is the year (godina) of the counter row,
	 * so the tbroj inserts parse it as an int.
	 */
	static final String[] S = OStart.sesija(POD);
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Cleaning before each test as well as after removes rows left by a run that stopped
		// half-way.
		clean();
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// Windows are closed first and the rows deleted next; the connection is closed last
		// because clean still uses it.
		clean();
		con.close();
	}

	void clean() throws Exception {
		for (String t : new String[] {"k_tspec", "tbroj", "tlogo", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void specifikacijaCountsTheNotesUnderTheNextNumberAndPrintsThem() throws Exception {
		// without the counter 852 there is no number to give the count
		OStart.main(() -> Ka17p01.main(S));
		Ka17p01 f = window(Ka17p01.class);
		MenuFD.click(f, "Dodavanje");
		assertTrue(MenuFD.dialog().contains("NEMA PRIJAVLJENIH BROJEVA SPECIFIKACIJA - 852"));
		// The refused window is closed before the counter row exists, so the next launch starts
		// from a fresh state.
		MenuFD.closeAll();

		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, ?, 0, 852, 7)", POD, Integer.parseInt(S[4]));
		// This logo row belongs to unit 0, and the print at the end of the test runs with it in
		// place.
		sql(con, "insert into tlogo (poduzece, oj, filelong, logoxp, logoyp, logoposxp, logoposyp) values (?, 0, 'logo.jpg', 100, 50, 30, 780)", POD);
		OStart.main(() -> Ka17p01.main(S));
		Ka17p01 g = window(Ka17p01.class);
		press(g, "Dodavanje");
		Ka17p01_1 s = window(Ka17p01_1.class);
		// The new count takes the counter's current value, 7.
		assertEquals("7", s.w_brojspec.getText().trim());
		// two notes of 500 and one of 100
		edt(() -> {
			s.w_1.setValue(2);
			s.w_3.setValue(1);
		});
		press(s, "Ok");
		assertEquals("Podaci dodani", ((JLabel) MenuFD.field(s, "poruka")).getText());
		// The total is worked as 2 × 500 + 1 × 100 = 1100, summed as komada × vrikov over count 7.
		assertEquals("1100.0000", one(con, "select sum(komada * vrikov) from k_tspec where poduzece = ? and brojspec = 7", POD));
		// Saving a new count moves the counter from 7 to 8.
		assertEquals("8", one(con, "select broj from tbroj where poduzece = ? and sifdok = 852", POD));

		press(g, "Osvije\u017ei");
		JTable jt = (JTable) MenuFD.field(g, "jt");
		// After the refresh, row 0 of the list is count 7, and that row is selected for printing.
		assertEquals("7", jt.getValueAt(0, 0).toString().trim());
		edt(() -> jt.setRowSelectionInterval(0, 0));
		String text = OStart.print(g, "\u0160tampa");
		// The print shows the same 1100 as k_tspec, written with a thousands separator and two
		// decimals.
		assertTrue(text.contains("Specifikacija br. 7 od") && text.contains("U K U P N O 1,100.00"), text);
	}

	@Test
	void okOnAnOlderSpecificationLeavesTheCounter() throws Exception {
		sql(con, "insert into tbroj (poduzece, godina, oj, sifdok, broj) values (?, ?, 0, 852, 9)", POD, Integer.parseInt(S[4]));
		// Slot 7 carries count number 5, which is below the counter's 9, so the form saves an
		// older count; slots 8 to 13 stay empty.
		String[] par = {S[0], S[1], S[2], S[3], S[4], S[5], S[6], "5", "", "", "", "", "", ""};
		OStart.main(() -> Ka17p01_1.main(par));
		Ka17p01_1 s = window(Ka17p01_1.class);
		edt(() -> s.w_1.setValue(1));
		press(s, "Ok");
		assertEquals("Podaci dodani", ((JLabel) MenuFD.field(s, "poruka")).getText());
		// The counter stays at 9 because the saved count is not a new number.
		assertEquals("9", one(con, "select broj from tbroj where poduzece = ? and sifdok = 852", POD));
	}
}
