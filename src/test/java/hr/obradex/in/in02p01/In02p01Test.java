/*
 * Tests for the screens that add, change, delete and print the kinds of works of company 1, each
 * driven through the MenuFD helpers against a live database connection. Every test starts and ends
 * with rows SIF and MOJ gone, so leftovers from a failed run cannot change the messages. The add
 * test fills the In02p01_1 dialog through add and checks the message label and the stored name
 * after each try. The other tests seed MOJ through odaberi, select its row in the list, then press
 * Ispravak, Brisanje or print, and check the table or the printed text.
 */
package hr.obradex.in.in02p01;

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
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Matični > Vrste radova: the kinds of works (i_tradovi), added, changed, deleted and listed. */
class In02p01Test {

	/**
	 * SIF is the code only the add dialog creates; MOJ is the row odaberi inserts straight into
	 * the table, so the two kinds of test never share a row.
	 */
	static final int SIF = 9871;
	static final int MOJ = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from i_tradovi where poduzece = 1 and sifrad in (?, ?)", SIF, MOJ);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first, then the same delete as setUp clears what the test inserted;
		// the connection is closed last because sql still needs it.
		MenuFD.closeAll();
		sql(con, "delete from i_tradovi where poduzece = 1 and sifrad in (?, ?)", SIF, MOJ);
		con.close();
	}

	private static void add(In02p01_1 d, String sif, String naziv) throws Exception {
		// Both fields are set in one call on the event thread, so the dialog holds a complete
		// entry when OK is handled.
		edt(() -> {
			d.w_sifplan.setText(sif);
			d.w_nazplan.setText(naziv);
		});
		press(d, "OK");
	}

	@Test
	void addsARowAndRefusesWrongInput() throws Exception {
		In02p01_1 d = InuFD.dodavanje("Vrste radova", In02p01.class, In02p01_1.class);
		// The entries are refused in turn for an empty code, for code 0 and for an empty name;
		// only the fourth call stores the row, and the fifth reuses the code with another name.
		add(d, "", "Test 9871");
		assertEquals(Fun.Convert("Unos {ifre je obavezan"), d.poruka.getText());
		add(d, "0", "Test 9871");
		assertEquals(Fun.Convert("[ifra  ne mo`e biti 0 !"), d.poruka.getText());
		add(d, "9871", "");
		assertEquals(Fun.Convert("Naziv radova obavezan"), d.poruka.getText());
		add(d, "9871", "Test 9871");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazrad) from i_tradovi where poduzece = 1 and sifrad = ?", SIF));
		add(d, "9871", "Drugi 9871");
		assertEquals(Fun.Convert("Vrsta radova ve} postoji !! "), d.poruka.getText());
		// Reading the name again proves the refused duplicate did not overwrite the row stored
		// first.
		assertEquals("Test 9871", one(con, "select trim(nazrad) from i_tradovi where poduzece = 1 and sifrad = ?", SIF));
	}

	/** Seeds row MOJ, opens the list and selects its row. */
	private In02p01 odaberi() throws Exception {
		sql(con, "insert into i_tradovi (poduzece, sifrad, nazrad) values (1, ?, 'Stari 9701')", MOJ);
		InuFD.start("Vrste radova");
		In02p01 l = window(In02p01.class);
		// Refreshing reloads the table so the row just inserted by SQL is listed.
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			// Column 0 holds the code and is trimmed before the compare; if no row matches,
			// nothing is selected and the following press acts on no selection.
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((MOJ + "").equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void ispravakRenamesTheSelectedRow() throws Exception {
		press(odaberi(), "Ispravak");
		In02p01_2 d = window(In02p01_2.class);
		edt(() -> d.w_nazplan.setText("Novi 9701"));
		press(d, "OK");
		assertEquals("Novi 9701", one(con, "select trim(nazrad) from i_tradovi where poduzece = 1 and sifrad = ?", MOJ));
	}

	@Test
	void brisanjeDeletesTheSelectedRow() throws Exception {
		press(odaberi(), "Brisanje");
		In02p01_3 d = window(In02p01_3.class);
		press(d, "OK");
		assertNull(one(con, "select nazrad from i_tradovi where poduzece = 1 and sifrad = ?", MOJ));
	}

	@Test
	void stampaPrintsTheList() throws Exception {
		// The set of PDFs taken before printing is handed to report, which works from it to give
		// the text of the printed list.
		Set<File> before = MenuFD.pdfs();
		click(odaberi(), Fun.Convert("[tampa"));
		String text = MenuFD.report(before);
		assertTrue(text.contains("Lista vrsta radova"), text);
		assertTrue(text.contains(MOJ + " Stari 9701"), text);
	}
}
