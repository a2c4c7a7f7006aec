/*
 * Tests the tax-rate windows (tporstop) reached through Porezne stope of Mat_menuFF: add with its
 * checks, change, delete, print and search. Every test uses tax SIFPOR of company 1, which setUp
 * inserts into tporez after ocisti has removed its rates and the tax itself; tearDown closes the
 * windows and cleans again. start fills GlavniMenuFF's session statics before building the menu on
 * the event thread. odaberi seeds one active rate, refreshes the list and selects its row, so
 * Ispravak, Brisanje and Štampa act on it. Messages are checked with awaitText rather than read at
 * once.
 */
package hr.obradex.mpvp.mp06p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.io.File;

import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Porezne stope (Mat_menuFF): the rates of a tax, entered from the list window. */
class Mp06p01Test {

	/**
	 * Tax code used only by this test. The add test also uses 9702, a code it expects to have no
	 * tporez row.
	 */
	static final int SIFPOR = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Cleans before inserting, so leftovers of a failed run do not make the tax insert
		// collide.
		ocisti();
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (1, ?, 'Test PDV 97', 'T97')", SIFPOR);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		// The rates of the tax are removed first, then the tax row they belong to.
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", SIFPOR);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", SIFPOR);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// ARGS[0] to ARGS[6] are copied into GlavniMenuFF's static fields before the menu is
		// constructed.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		// The frame is built on the event thread through onEdt, which hands it back to this
		// thread.
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		// choose looks up the item with this label in the frame's menu bar and fires it.
		MenuFD.choose(m.getJMenuBar(), label);
	}

	private static void unos(Mp06p01_1 d, String sifpor, String oznaka) throws Exception {
		edt(() -> {
			d.w_sifpor.setText(sifpor);
			// The date is typed as dd.mm.yyyy and the rate with a decimal comma. The add test
			// reads these back as 2026-01-01 and 25.0000.
			d.w_datum_vazenja.setText("01.01.2026");
			d.w_status_poreza.setText("0");
			d.w_stopa1.setText("25,00");
			d.w_oznaka1.setText(oznaka);
		});
		press(d, "OK");
	}

	/** Seeds an active rate of the test tax and selects its row in the refreshed list. */
	private Mp06p01 odaberi() throws Exception {
		// Status 0 makes this the active rate. All four rate slots are filled, the last three with
		// 0.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (1, ?, '2026-01-01', 0, 25, 'P', 0, 'P', 0, 'P', 0, 'P')", SIFPOR);
		start("Porezne stope");
		Mp06p01 l = window(Mp06p01.class);
		// Reloads the list so it contains the rate inserted just above.
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			// Column 0 holds the code as a String, so it is compared as text.
			// setRowSelectionInterval(i, i) selects that single row.
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((SIFPOR + "").equals(l.jt.getValueAt(i, 0))) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void addsTheRatesOfATaxAndRefusesWrongInput() throws Exception {
		start("Porezne stope");
		press(window(Mp06p01.class), "Dodavanje");
		Mp06p01_1 d = window(Mp06p01_1.class);
		// The same form takes several attempts: 9702 fails the tax lookup, mark "x" fails the mark
		// check, and "p" is accepted.
		unos(d, "9702", "p");
		awaitText(d, "poruka", Fun.Convert("Porez 9702 nije prijavljen u porezima."));
		unos(d, SIFPOR + "", "x");
		awaitText(d, "poruka", Fun.Convert("Oznaka mo`e biti samo p-posto f-fiksno"));
		unos(d, SIFPOR + "", "p");
		awaitText(d, "poruka", "Podaci dodani");
		// The typed "p" is stored as P, and 01.01.2026 with 25,00 is stored as 2026-01-01 and
		// 25.0000.
		assertEquals("2026-01-01|0|25.0000|P", one(con, "select datum_vazenja||'|'||status||'|'||stopa1||'|'||oznaka1 from tporstop where poduzece = 1 and sifpor = ?", SIFPOR));
		// A second active rate for the same tax is refused.
		unos(d, SIFPOR + "", "p");
		awaitText(d, "poruka", Fun.Convert("Postoji aktivna porezna stopa sa {ifrom " + SIFPOR + " u porezima."));
	}

	@Test
	void ispravakChangesTheSelectedRate() throws Exception {
		press(odaberi(), "Ispravak");
		Mp06p01_2 d = window(Mp06p01_2.class);
		edt(() -> d.w_stopa1.setText("13,00"));
		press(d, "OK");
		awaitText(d, "poruka", Fun.Convert("Podaci promijenjeni !"));
		// 13,00 typed with a comma is stored as 13.0000.
		assertEquals("13.0000", one(con, "select stopa1 from tporstop where poduzece = 1 and sifpor = ?", SIFPOR));
	}

	@Test
	void brisanjeDeletesTheSelectedRate() throws Exception {
		press(odaberi(), "Brisanje");
		Mp06p01_3 d = window(Mp06p01_3.class);
		press(d, "OK");
		awaitText(d, "poruka", Fun.Convert("Podaci brisani !"));
		// one returns null when no row matches, which shows the rate is gone.
		assertNull(one(con, "select stopa1 from tporstop where poduzece = 1 and sifpor = ?", SIFPOR));
	}

	@Test
	void stampaPrintsTheRatesOfATax() throws Exception {
		// The PDFs present before the click let report single out the new file.
		Set<File> before = MenuFD.pdfs();
		press(odaberi(), Fun.Convert("[tampa"));
		Mp06p01_4 d = window(Mp06p01_4.class);
		edt(() -> d.w_sifpor.setText(SIFPOR + ""));
		// This print form's button is labelled Ok, not OK.
		click(d, "Ok");
		String text = MenuFD.report(before);
		assertTrue(text.contains("POREZNE STOPE"), text);
		// Expected line: code, two spaces, tax name, date and rate as printed.
		assertTrue(text.contains(SIFPOR + "  Test PDV 97 2026-01-01 25.0000"), text);
	}

	@Test
	void traziShowsTheRatesOfATax() throws Exception {
		// Two rates of the tax: an inactive one from January at 25 and an active one from March at
		// 13.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, stopa2, oznaka2, stopa3, oznaka3, stopa4, oznaka4)"
				+ " values (1, ?, '2026-01-01', 1, 25, 'P', 0, 'P', 0, 'P', 0, 'P'), (1, ?, '2026-03-01', 0, 13, 'P', 0, 'P', 0, 'P', 0, 'P')", SIFPOR, SIFPOR);
		start("Porezne stope");
		Mp06p01 l = window(Mp06p01.class);
		press(l, Fun.Convert("Tra`i"));
		Mp06p01_6 t = window(Mp06p01_6.class);
		edt(() -> t.w_sifpor.setText(SIFPOR + ""));
		press(t, "Ok");
		// Column 4 shows the status as Neaktivan or Aktivan and column 5 the rate. Rows are joined
		// with ';', so the January row is expected first.
		assertEquals("9701|Neaktivan|25.0000;9701|Aktivan|13.0000", MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < l.jt.getRowCount(); i++)
				sb.append(i > 0 ? ";" : "").append(l.jt.getValueAt(i, 0) + "|" + l.jt.getValueAt(i, 4) + "|" + l.jt.getValueAt(i, 5));
			return sb.toString();
		}));
	}
}
