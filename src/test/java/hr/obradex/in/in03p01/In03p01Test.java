/*
 * Exercises the funding-source maintenance screens on i_tizfin: adding with its input checks,
 * renaming, deleting and printing. SIF is the code the add test creates. MOJ is the row odaberi()
 * seeds for the other three tests. Both are deleted before and after every test, so each test
 * starts with neither present.
 */
package hr.obradex.in.in03p01;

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

/** Inu_menu > Matični > Izvori financiranja: the funding sources (i_tizfin), added, changed, deleted and listed. */
class In03p01Test {

	static final int SIF = 9871;
	static final int MOJ = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf in (?, ?)", SIF, MOJ);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf in (?, ?)", SIF, MOJ);
		con.close();
	}

	/**
	 * Sets both fields in one event-thread task and only then presses OK, so the dialog checks
	 * code and name together. d.poruka then holds the outcome.
	 */
	private static void add(In03p01_1 d, String sif, String naziv) throws Exception {
		edt(() -> {
			d.w_sifplan.setText(sif);
			d.w_nazplan.setText(naziv);
		});
		press(d, "OK");
	}

	@Test
	void addsARowAndRefusesWrongInput() throws Exception {
		In03p01_1 d = InuFD.dodavanje("Izvori financiranja", In03p01.class, In03p01_1.class);
		add(d, "", "Test 9871");
		// The expected messages go through Fun.Convert before comparison, as the button labels
		// further down do.
		assertEquals(Fun.Convert("Unos {ifre je obavezan"), d.poruka.getText());
		// A code of 0 is refused with its own message, separate from the empty-code case.
		add(d, "0", "Test 9871");
		assertEquals(Fun.Convert("[ifra  ne mo`e biti 0 !"), d.poruka.getText());
		add(d, "9871", "");
		assertEquals(Fun.Convert("Naziv plana obavezan"), d.poruka.getText());
		add(d, "9871", "Test 9871");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazfin) from i_tizfin where poduzece = 1 and sifizf = ?", SIF));
		// The name reads the same with and without trim, so it is stored without trailing padding.
		assertEquals("Test 9871", one(con, "select nazfin from i_tizfin where poduzece = 1 and sifizf = ?", SIF));
		add(d, "9871", "Drugi 9871");
		// A second add with the existing code 9871 is refused, and the next check shows the first
		// name is left in place.
		assertEquals(Fun.Convert("Izvor ve} postoji !! "), d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazfin) from i_tizfin where poduzece = 1 and sifizf = ?", SIF));
	}

	/** Seeds row MOJ, opens the list and selects its row. */
	private In03p01 odaberi() throws Exception {
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, 'Stari 9701')", MOJ);
		InuFD.start("Izvori financiranja");
		In03p01 l = window(In03p01.class);
		press(l, Fun.Convert("Osvije`i"));
		edt(() -> {
			// Column 0 holds the code, and its value is trimmed before it is compared with 9701.
			// If no row matches, no row is selected.
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((MOJ + "").equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void ispravakRenamesTheSelectedRow() throws Exception {
		press(odaberi(), "Ispravak");
		In03p01_2 d = window(In03p01_2.class);
		edt(() -> d.w_nazplan.setText("Novi 9701"));
		press(d, "OK");
		assertEquals("Novi 9701", one(con, "select trim(nazfin) from i_tizfin where poduzece = 1 and sifizf = ?", MOJ));
		assertEquals("Novi 9701", one(con, "select nazfin from i_tizfin where poduzece = 1 and sifizf = ?", MOJ));
	}

	@Test
	void brisanjeDeletesTheSelectedRow() throws Exception {
		press(odaberi(), "Brisanje");
		In03p01_3 d = window(In03p01_3.class);
		press(d, "OK");
		// assertNull relies on one() returning null when the query finds no row.
		assertNull(one(con, "select nazfin from i_tizfin where poduzece = 1 and sifizf = ?", MOJ));
	}

	@Test
	void stampaPrintsTheList() throws Exception {
		// The PDF set is taken before odaberi() opens the list, then passed to report() after
		// printing.
		Set<File> before = MenuFD.pdfs();
		click(odaberi(), Fun.Convert("[tampa"));
		String text = MenuFD.report(before);
		assertTrue(text.contains("Lista izvora financiranja"), text);
		// The printed line puts the code and the seeded name next to each other, separated by one
		// space.
		assertTrue(text.contains(MOJ + " Stari 9701"), text);
	}
}
