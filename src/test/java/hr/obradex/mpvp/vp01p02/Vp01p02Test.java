/*
 * Tests the exchange-rate list screens reached from Mat_menuFF: entering a new list, changing a
 * stored one, and printing it. setUp() adds a test currency 970. otvori() seeds list 97 for it and
 * opens that list through the list window. start() fills GlavniMenuFF's static session fields from
 * MenuFD.ARGS before building the menu, since the menu is built after them. Rates are typed into
 * table cells with comma decimals and read back from ttecaj through SRED.
 */
package hr.obradex.mpvp.vp01p02;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.typeCell;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Tečajna lista (Mat_menuFF): exchange rate lists, a new one entered, a stored one changed and printed. */
class Vp01p02Test {

	static final int SIFVAL = 970;
	static final int BROJ = 97;
	/**
	 * Reads the middle rate of one currency on one list; both tests that save rates check their
	 * result with it.
	 */
	static final String SRED = "select srednji from ttecaj where poduzece = 1 and brojliste = ? and sifval = ?";
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		sql(con, "insert into tvalute (poduzece, sifval, kratval, nazval, jedinica) values (1, ?, 'TQA', 'Test valuta 97', 1)", SIFVAL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		// Unlike the other classes, the connection is closed here after cleanup, since setUp opens
		// a new one for each test.
		con.close();
	}

	private void ocisti() throws Exception {
		// Rates are deleted before the currency they refer to.
		sql(con, "delete from ttecaj where poduzece = 1 and brojliste = ?", BROJ);
		sql(con, "delete from tvalute where poduzece = 1 and sifval = ?", SIFVAL);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// ARGS positions 0 to 6 hold company, level, warehouse, shop, year, status and operator,
		// copied into GlavniMenuFF in that order.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		// The menu is constructed on the event thread, and only then is the item with this label
		// chosen from its menu bar.
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	/** The row of the table holding this value in its first column. */
	static int red(JTable jt, String value) throws Exception {
		// The scan runs on the event thread; String.valueOf lets empty cells compare as text
		// instead of throwing.
		return MenuFD.onEdt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if (value.equals(String.valueOf(jt.getValueAt(i, 0)).trim())) return i;
			throw new AssertionError("no row " + value);
		});
	}

	/** Seeds list BROJ of 2 Feb 2026 and opens it from the list window, as selecting its row and OK do. */
	private Vp01p02_2 otvori() throws Exception {
		sql(con, "insert into ttecaj (poduzece, brojliste, datumliste, sifval, kupzacek, kupzaefe, kupzaefptt, prodajni, srednji, operater)"
				+ " values (1, ?, '2026-02-02', ?, 7.4, 7.4, 7.4, 7.6, 7.5, 'admin')", BROJ, SIFVAL);
		start(Fun.Convert("Te\u010dajna lista"));
		Vp01p02 l = window(Vp01p02.class);
		edt(() -> {
			// The stored list is picked by matching both its date text in column 0 and its number
			// in column 1; the selection must exist before OK opens Vp01p02_2.
			for (int i = 0; i < Vp01p02.jt.getRowCount(); i++)
				if ("02.02.2026".equals(Vp01p02.jt.getValueAt(i, 0)) && (BROJ + "").equals(Vp01p02.jt.getValueAt(i, 1)))
					Vp01p02.jt.setRowSelectionInterval(i, i);
		});
		press(l, "OK");
		return window(Vp01p02_2.class);
	}

	@Test
	void entersANewListAndRefusesAMissingNumber() throws Exception {
		start(Fun.Convert("Te\u010dajna lista"));
		// OK on the list window with no row selected opens the entry dialog Vp01p02_1 for a new
		// list.
		press(window(Vp01p02.class), "OK");
		Vp01p02_1 d = window(Vp01p02_1.class);
		edt(() -> d.w_datumliste.setText("02.02.2026"));
		press(d, "OK");
		// Saving with a date but no list number must be refused with this message before anything
		// is written.
		awaitText(d, "poruka", "Unos obavezan \u2192 Broj liste");
		edt(() -> d.w_brojliste.setText(BROJ + ""));
		JTable jt = MenuFD.find(d.getContentPane(), JTable.class, t -> true);
		// Column 3 of the currency's row takes the middle rate; "7,5" is saved as 7.5000.
		typeCell(d, red(jt, SIFVAL + ""), 3, "7,5");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("7.5000", one(con, SRED, BROJ, SIFVAL));
		assertEquals("2026-02-02|admin", one(con, "select datumliste||'|'||operater from ttecaj where poduzece = 1 and brojliste = ? and sifval = ?", BROJ, SIFVAL));
	}

	@Test
	void changesTheRatesOfAStoredList() throws Exception {
		Vp01p02_2 d = otvori();
		JTable jt = MenuFD.find(d.getContentPane(), JTable.class, t -> true);
		typeCell(d, red(jt, SIFVAL + ""), 3, "7,55");
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("7.5500", one(con, SRED, BROJ, SIFVAL));
	}

	@Test
	void printsAStoredList() throws Exception {
		Set<File> before = MenuFD.pdfs();
		Vp01p02_2 d = otvori();
		click(d, "\u0160tampa");
		String text = MenuFD.report(before);
		// The printed line shows the unit 1 and then the seeded rates, 7.4, 7.4, 7.5 and 7.6, with
		// four decimals.
		assertTrue(text.contains("Broj liste: " + BROJ + "   Datum: 02.02.2026"), text);
		assertTrue(text.contains(SIFVAL + "  TQA Test valuta 97 1.0000  7.4000  7.4000  7.5000  7.6000"), text);
	}
}
