/*
 * Tests the municipality windows (topcine) reached through the Općine item of Mat_menuFF: add with
 * its checks, rename, delete, print by county and search by text. setUp inserts county SIFZUP
 * after ocisti has removed municipality SIFOPC and that county; tearDown closes the windows,
 * clears Mp10p01.sql_where and cleans again. The list's table is the static Mp10p01.jt, which is
 * read and selected on the event thread. odaberi seeds the municipality, refreshes and selects its
 * row for the Ispravak, Brisanje and Štampa tests.
 */
package hr.obradex.mpvp.mp10p01;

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

/** Općine (Mat_menuFF): the municipalities of a county, kept from the list window. */
class Mp10p01Test {

	/**
	 * County the test municipality belongs to; the print and search tests expect its name in their
	 * output.
	 */
	static final int SIFZUP = 97;
	static final int SIFOPC = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		sql(con, "insert into tzupanije (sifzup, nazzup) values (?, 'Test zupanija 97')", SIFZUP);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// sql_where is static. Clearing it keeps a filter left by one test from applying to the
		// list the next test opens in the same JVM.
		Mp10p01.sql_where = "";
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		// The municipality is removed before the county it points to.
		sql(con, "delete from topcine where sifopc = ?", SIFOPC);
		sql(con, "delete from tzupanije where sifzup = ?", SIFZUP);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// ARGS[0] to ARGS[6] are copied into GlavniMenuFF's static fields before the menu is
		// constructed on the event thread.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	/**
	 * Name and sifrs 9701 are fixed, so only the code and the county change between calls.
	 */
	private static void unos(Mp10p01_1 d, String sifopc, String sifzup) throws Exception {
		edt(() -> {
			d.w_sifopc.setText(sifopc);
			d.w_nazopc.setText("Test opcina 97");
			d.w_sifzup.setText(sifzup);
			d.w_sifrs.setText("9701");
		});
		press(d, "OK");
	}

	/** Seeds the test municipality and selects its row in the refreshed list. */
	private Mp10p01 odaberi() throws Exception {
		sql(con, "insert into topcine (sifopc, nazopc, sifzup, sifrs) values (?, 'Test opcina 97', ?, 9701)", SIFOPC, SIFZUP);
		start(Fun.Convert("Op}ine"));
		Mp10p01 l = window(Mp10p01.class);
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			// The table is the static Mp10p01.jt, not a field of l. Column 0 is compared as text.
			for (int i = 0; i < Mp10p01.jt.getRowCount(); i++)
				if ((SIFOPC + "").equals(Mp10p01.jt.getValueAt(i, 0))) Mp10p01.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void addsAMunicipalityAndRefusesWrongInput() throws Exception {
		start(Fun.Convert("Op}ine"));
		press(window(Mp10p01.class), "Dodavanje");
		Mp10p01_1 d = window(Mp10p01_1.class);
		// Code 0 is refused first, then an empty county, before the valid add.
		unos(d, "0", SIFZUP + "");
		awaitText(d, "poruka", Fun.Convert("[ifra op}ine ne mo`e biti 0 !"));
		unos(d, SIFOPC + "", "");
		awaitText(d, "poruka", Fun.Convert("Unos {ifre `upanije je obavezan"));
		unos(d, SIFOPC + "", SIFZUP + "");
		awaitText(d, "poruka", "Podaci dodani");
		// The concatenation reads back name, county and sifrs: "Test opcina 97|97|9701".
		assertEquals("Test opcina 97|97|9701", one(con, "select nazopc||'|'||sifzup||'|'||sifrs from topcine where sifopc = ?", SIFOPC));
		// The same code again is refused as an existing municipality.
		unos(d, SIFOPC + "", SIFZUP + "");
		awaitText(d, "poruka", Fun.Convert("Op}ina ve} postoji !!"));
	}

	@Test
	void ispravakRenamesTheSelectedMunicipality() throws Exception {
		press(odaberi(), "Ispravak");
		Mp10p01_2 d = window(Mp10p01_2.class);
		edt(() -> d.w_nazopc.setText("Nova opcina 97"));
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("Nova opcina 97", one(con, "select nazopc from topcine where sifopc = ?", SIFOPC));
	}

	@Test
	void brisanjeDeletesTheSelectedMunicipality() throws Exception {
		press(odaberi(), "Brisanje");
		Mp10p01_3 d = window(Mp10p01_3.class);
		press(d, "OK");
		awaitText(d, "poruka", Fun.Convert("Podaci brisani !"));
		// one returns null once the row is deleted.
		assertNull(one(con, "select nazopc from topcine where sifopc = ?", SIFOPC));
	}

	@Test
	void stampaPrintsTheMunicipalitiesOfACounty() throws Exception {
		Set<File> before = MenuFD.pdfs();
		press(odaberi(), Fun.Convert("[tampa"));
		Mp10p01_4 d = window(Mp10p01_4.class);
		// The print form is limited to the test county.
		edt(() -> d.w_sifzup.setText(SIFZUP + ""));
		click(d, "Ok");
		String text = MenuFD.report(before);
		assertTrue(text.contains(Fun.Convert("OP]INE")), text);
		// Expected line: code, two spaces, name, county code, two spaces, county name, then sifrs.
		assertTrue(text.contains(SIFOPC + "  Test opcina 97 97  Test zupanija 97 9701"), text);
	}

	@Test
	void traziShowsTheMunicipalitiesMatchingTheText() throws Exception {
		sql(con, "insert into topcine (sifopc, nazopc, sifzup, sifrs) values (?, 'Test opcina 97', ?, 9701)", SIFOPC, SIFZUP);
		start(Fun.Convert("Op}ine"));
		press(window(Mp10p01.class), Fun.Convert("Tra`i"));
		Mp10p01_6 t = window(Mp10p01_6.class);
		// Typed in lower case, while the stored name is capitalised, so the expected match shows
		// the search ignores case.
		edt(() -> t.w_uvjet.setText("test opcina 97"));
		press(t, "Ok");
		// Column 3 of the found row holds the county name.
		assertEquals(SIFOPC + "|Test opcina 97|Test zupanija 97", MenuFD.onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < Mp10p01.jt.getRowCount(); i++)
				sb.append(i > 0 ? ";" : "").append(Mp10p01.jt.getValueAt(i, 0) + "|" + Mp10p01.jt.getValueAt(i, 1) + "|" + Mp10p01.jt.getValueAt(i, 3));
			return sb.toString();
		}));
	}
}
