/*
 * Tests the article screens reached through Mat_menuFF in company 1. It uses articles 97001 and
 * 97002, product groups 9701 and 9702, and tax code 9701. setUp seeds the group, the tax and its
 * rate. It adds the default-tax setting to tcheck only when none exists, remembering whether it
 * did, so tearDown removes only its own row. It also saves the article counter (document 100, year
 * 2026, oj 0), and tearDown writes it back because adding an article moves it. Several windows
 * share statics (Mp21p01.jt, Mp21p01.sql_where, the forms' w_sifart), so tests reach them through
 * the class and tearDown clears sql_where.
 */
package hr.obradex.mpvp.mp21p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Artikli (Mat_menuFF): the articles of the company, kept from the list window. */
class Mp21p01Test {

	static final int SIFART = 97001;
	/**
	 * SIFROGR + 1 is a second group some tests create, and SIFROGR + 2 is never created, serving
	 * as the missing group.
	 */
	static final int SIFROGR = 9701;
	static final int SIFPOR = 9701;
	/**
	 * One returns null when the company has no such counter row.
	 */
	static final String BROJ = "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 100 and oj = 0";
	Connection con;
	/**
	 * Null when the counter row was missing, in which case tearDown leaves the counter alone.
	 */
	String broj;
	/**
	 * True only when setUp inserted the tcheck row. The insert with "where not exists" changes 1
	 * row then and 0 otherwise.
	 */
	boolean check;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		broj = one(con, BROJ);
		// the entry form reads the default tax code of the company's settings (Unos CHECK-ova)
		check = sql(con, "insert into tcheck (poduzece, program, id, sifra, naziv, kontrola) select 1, 'Mp21p01', 'SIFPOR', ?, 'Default porez', 0"
				+ " where not exists (select 1 from tcheck where poduzece = 1 and program = 'Mp21p01' and id = 'SIFPOR')", SIFPOR + "") == 1;
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr, sifkalo, zalihe) values (1, ?, 'Test grupa 97', 0, 1)", SIFROGR);
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (1, ?, 'Test PDV 97', 'T97')", SIFPOR);
		// Tax 9701 gets a rate of 25 with mark P, so the form finds a rate for the test tax.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1) values (1, ?, '2026-01-01', 0, 25, 'P')", SIFPOR);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// The field is static, so without clearing it would keep its value into the next test's
		// list.
		Mp21p01.sql_where = "";
		ocisti();
		// adding an article moves the article counter 100 to its code
		if (check) sql(con, "delete from tcheck where poduzece = 1 and program = 'Mp21p01' and id = 'SIFPOR'");
		// The saved text is parsed back to a number for the update.
		if (broj != null) sql(con, "update tbroj set broj = ? where poduzece = 1 and godina = 2026 and sifdok = 100 and oj = 0", Integer.parseInt(broj));
		con.close();
	}

	private void ocisti() throws Exception {
		// Both article codes and both group codes are removed, covering every test's inserts.
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", SIFART, SIFART + 1);
		sql(con, "delete from trobgrup where poduzece = 1 and sifrogr in (?, ?)", SIFROGR, SIFROGR + 1);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", SIFPOR);
		sql(con, "delete from tporez where poduzece = 1 and sifpor = ?", SIFPOR);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		// ARGS indices 0 to 6 are company, level, warehouse, shop, year, status and operator,
		// copied into the statics the opened windows read.
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		// The menu is built on the event thread, and then the item with this label is fired.
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	private static void unos(Mp21p01_1 d, String sifrogr, String sifpor) throws Exception {
		edt(() -> {
			// w_sifart is static on Mp21p01_1, so it is set through the class.
			Mp21p01_1.w_sifart.setText(SIFART + "");
			d.w_nazart.setText("Test artikl 97");
			d.w_jmjere.setText("kom");
			d.w_ambalaza.setText("R");
			d.w_sifrogr.setText(sifrogr);
			d.w_sifpor.setText(sifpor);
			d.w_petgru.setText("0");
		});
		press(d, "OK");
	}

	@Test
	void addsAnArticleAndRefusesWrongInput() throws Exception {
		start("Artikli");
		press(window(Mp21p01.class), "Dod.");
		Mp21p01_1 d = window(Mp21p01_1.class);
		// Order: missing group 9702, then missing tax 9702, then valid input, then the same code
		// again as a duplicate.
		unos(d, "9702", SIFPOR + "");
		awaitText(d, "poruka", Fun.Convert("[ifra robne grupe ne postoji !!"));
		unos(d, SIFROGR + "", "9702");
		awaitText(d, "poruka", Fun.Convert("[ifra poreza ne postoji !!"));
		unos(d, SIFROGR + "", SIFPOR + "");
		awaitText(d, "poruka", "Podaci dodani");
		// Name and unit are trimmed so any padding in the stored text does not affect the match.
		// Expected "Test artikl 97|kom|R|9701|9701".
		assertEquals("Test artikl 97|kom|R|9701|9701", one(con, "select trim(nazart)||'|'||trim(jmjere)||'|'||ambalaza||'|'||sifrogr||'|'||sifpor from tartikli where poduzece = 1 and sifart = ?", SIFART));
		unos(d, SIFROGR + "", SIFPOR + "");
		awaitText(d, "poruka", Fun.Convert("[ifra artikla ve} postoji !!"));
	}

	@Test
	void sljedeciAboveTheHighestCodeProposesThatCode() throws Exception {
		start("Artikli");
		press(window(Mp21p01.class), "Dod.");
		Mp21p01_1 d = window(Mp21p01_1.class);
		// 999990 is typed as a code above any existing one, and Sljedeći must propose that same
		// code.
		edt(() -> Mp21p01_1.w_sifart.setText("999990"));
		press(d, Fun.Convert("Sljede\u0107i"));
		awaitText(d, "poruka", Fun.Convert("Slijede\u0107i redni broj artikla je 999990"));
	}

	@Test
	void brisanjeFromTwoWindowsDeletesTheArticleOfEach() throws Exception {
		for (int sifart : new int[] { SIFART, SIFART + 1 })
			sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, nazart1, jmjere, ambalaza, sifrogr, sifpor, petgru)"
					+ " values (1, ?, '', 'Test artikl 97', '', 'kom', 'R', ?, ?, 0)", sifart, SIFROGR, SIFPOR);
		start("Artikli");
		// ARGS is copied into 10 entries. Index 7 carries the article code for Mp21p01_3.main, and
		// indices 8 and 9 stay null.
		String[] par = Arrays.copyOf(MenuFD.ARGS, 10);
		par[7] = SIFART + "";
		edt(() -> Mp21p01_3.main(par));
		Mp21p01_3 prvi = window(Mp21p01_3.class);
		par[7] = SIFART + 1 + "";
		// Both delete windows are open, one per code, before either is confirmed.
		edt(() -> Mp21p01_3.main(par));
		// Only the first window's OK is pressed. The code that remains must be SIFART + 1, which
		// shows the first window deleted its own article and not the one of the window opened
		// after it.
		press(prvi, "OK");
		awaitText(prvi, "poruka", "Podaci brisani !");
		// string_agg lists the codes left among the two, here "97002".
		assertEquals("" + (SIFART + 1), one(con, "select string_agg(sifart::text, ',') from tartikli where poduzece = 1 and sifart in (?, ?)", SIFART, SIFART + 1));
	}

	@Test
	void stampaPrintsTheArticlesOfARange() throws Exception {
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, nazart1, jmjere, ambalaza, sifrogr, sifpor, petgru)"
				+ " values (1, ?, '', 'Test artikl 97', '', 'kom', 'R', ?, ?, 0)", SIFART, SIFROGR, SIFPOR);
		// The set of PDFs taken before printing lets report pick out the file this print adds.
		Set<File> before = MenuFD.pdfs();
		start("Artikli");
		press(window(Mp21p01.class), Fun.Convert("[tampa"));
		Mp21p01_4 d = window(Mp21p01_4.class);
		edt(() -> {
			d.w_sifartod.setText(SIFART + "");
			d.w_sifartdo.setText(SIFART + "");
		});
		click(d, Fun.Convert("[tampa artikala"));
		String text = MenuFD.report(before);
		// The header has two spaces before the second code, so the expected text keeps both.
		assertTrue(text.contains("Od artikla " + SIFART + " do  " + SIFART), text);
		assertTrue(text.contains(SIFART + " Test artikl 97 kom 9701 R 9701"), text);
	}

	/** Seeds the test article, opens the list, finds it through Traži and selects its row. */
	private Mp21p01 nadji() throws Exception {
		// lokacija 97 is checked by the Ispravak test, and neaktivan 0 lets the activity test see
		// the change to 1.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, nazart1, jmjere, ambalaza, sifrogr, sifpor, petgru, lokacija, neaktivan)"
				+ " values (1, ?, '', 'Test artikl 97', '', 'kom', 'R', ?, ?, 0, 97, 0)", SIFART, SIFROGR, SIFPOR);
		start("Artikli");
		Mp21p01 l = window(Mp21p01.class);
		press(l, Fun.Convert("Tra`i"));
		Mp21p01_6 t = window(Mp21p01_6.class);
		edt(() -> t.w_barcod.setText(SIFART + ""));
		press(t, "Ok");
		edt(() -> {
			// Column 0 is compared by equals with a string, so if no cell equals the code no row
			// is selected.
			for (int i = 0; i < Mp21p01.jt.getRowCount(); i++)
				if ((SIFART + "").equals(Mp21p01.jt.getValueAt(i, 0))) Mp21p01.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void ispravakRenamesTheArticleFound() throws Exception {
		Mp21p01 l = nadji();
		// the found article's row, its location in the Lokacija column
		assertEquals(97.0, MenuFD.onEdt(() -> Mp21p01.jt.getValueAt(Mp21p01.jt.getSelectedRow(), 12)));
		press(l, "Ispravak");
		Mp21p01_2 d = window(Mp21p01_2.class);
		edt(() -> d.w_nazart.setText("Novi artikl 97"));
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("Novi artikl 97|kom", one(con, "select trim(nazart)||'|'||trim(jmjere) from tartikli where poduzece = 1 and sifart = ?", SIFART));
	}

	@Test
	void promjenaRobneGrupeMovesTheSelectedArticles() throws Exception {
		sql(con, "insert into trobgrup (poduzece, sifrogr, nazrogr, sifkalo, zalihe) values (1, ?, 'Druga grupa 97', 0, 1)", SIFROGR + 1);
		press(nadji(), "Promjena rob.gr.");
		Mp21p01_22 d = window(Mp21p01_22.class);
		// Group SIFROGR + 2 does not exist, so the first Promijeni is refused. The next one moves
		// the article to SIFROGR + 1.
		edt(() -> d.w_robod.setText(SIFROGR + 2 + ""));
		press(d, "Promijeni");
		awaitText(d, "poruka", Fun.Convert("[ifra robne grupe ne postoji !!"));
		edt(() -> d.w_robod.setText(SIFROGR + 1 + ""));
		press(d, "Promijeni");
		assertEquals(SIFROGR + 1 + "", one(con, "select sifrogr from tartikli where poduzece = 1 and sifart = ?", SIFART));
	}

	@Test
	void promjenaAktivnostiDeactivatesTheSelectedArticles() throws Exception {
		press(nadji(), "Promjena Akt/Neakt");
		Mp21p01_23 d = window(Mp21p01_23.class);
		edt(() -> d.w_neaktivan.setText("1"));
		press(d, "Promijeni");
		assertEquals("1", one(con, "select neaktivan from tartikli where poduzece = 1 and sifart = ?", SIFART));
	}

	/**
	 * Only fills the fields, so the same input serves both Dodaj and Mijenjaj. The caller presses
	 * the button.
	 */
	private static void unosAll(Mp21p01_100 d, String naziv) throws Exception {
		edt(() -> {
			Mp21p01_100.w_sifart.setText(SIFART + "");
			d.w_nazart.setText(naziv);
			d.w_jmjere.setText("kg");
			d.w_ambalaza.setText("R");
			d.w_sifrogr.setText(SIFROGR + "");
			d.w_sifpor.setText(SIFPOR + "");
			d.w_petgru.setText("0");
		});
	}

	@Test
	void dodAllAddsAnArticleAndChangesIt() throws Exception {
		start("Artikli");
		press(window(Mp21p01.class), "Dod_all");
		Mp21p01_100 d = window(Mp21p01_100.class);
		unosAll(d, "Puni artikl 97");
		press(d, "Dodaj");
		awaitText(d, "poruka", "Podaci dodani");
		assertEquals("Puni artikl 97|kg|9701", one(con, "select trim(nazart)||'|'||trim(jmjere)||'|'||sifrogr from tartikli where poduzece = 1 and sifart = ?", SIFART));
		unosAll(d, "Promijenjen artikl 97");
		press(d, "Mijenjaj");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("Promijenjen artikl 97", one(con, "select trim(nazart) from tartikli where poduzece = 1 and sifart = ?", SIFART));
	}

	@Test
	void dodAllMijenjajRefusesAPetGroupThatDoesNotExist() throws Exception {
		// The article is seeded with PET group 0. Mijenjaj with the missing group 97 must be
		// refused and leave 0 stored.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, nazart1, jmjere, ambalaza, sifrogr, sifpor, petgru)"
				+ " values (1, ?, '', 'Puni artikl 97', '', 'kg', 'R', ?, ?, 0)", SIFART, SIFROGR, SIFPOR);
		start("Artikli");
		press(window(Mp21p01.class), "Dod_all");
		Mp21p01_100 d = window(Mp21p01_100.class);
		unosAll(d, "Puni artikl 97");
		edt(() -> d.w_petgru.setText("97"));
		press(d, "Mijenjaj");
		awaitText(d, "poruka", Fun.Convert("[ifra PET grupe ne postoji !!"));
		assertEquals("0", one(con, "select petgru from tartikli where poduzece = 1 and sifart = ?", SIFART));
	}
}
