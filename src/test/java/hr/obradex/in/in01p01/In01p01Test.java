/*
 * Exercises the plan-kind programs through InuFD. One test drives the add form through each
 * refusal and then a valid insert. The other two seed row MOJ, select it in the list, and rename
 * it or delete it. Both codes are deleted before and after every test, and teardown closes the
 * connection after closing the windows.
 */
package hr.obradex.in.in01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.InuFD;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Matični > Vrste planova: the kinds of plans (i_tvrplan), added, changed and deleted. */
class In01p01Test {

	/**
	 * SIF is only ever entered through the form.
	 */
	static final int SIF = 9871;
	/**
	 * MOJ is inserted directly by odaberi.
	 */
	static final int MOJ = 9701;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan in (?, ?)", SIF, MOJ);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from i_tvrplan where poduzece = 1 and sifplan in (?, ?)", SIF, MOJ);
		con.close();
	}

	/**
	 * Sets both fields on the event thread, then presses OK; the caller reads the outcome from
	 * d.poruka.
	 */
	private static void add(In01p01_1 d, String sif, String naziv) throws Exception {
		edt(() -> {
			d.w_sifplan.setText(sif);
			d.w_nazplan.setText(naziv);
		});
		press(d, "OK");
	}

	@Test
	void addsARowAndRefusesWrongInput() throws Exception {
		In01p01_1 d = InuFD.dodavanje("Vrste planova", In01p01.class, In01p01_1.class);
		// Each refusal is reached with the other field valid, so only one rule is hit: empty code,
		// zero code, then empty name.
		add(d, "", "Test 9871");
		assertEquals(Fun.Convert("Unos {ifre je obavezan"), d.poruka.getText());
		add(d, "0", "Test 9871");
		assertEquals(Fun.Convert("[ifra  ne mo`e biti 0 !"), d.poruka.getText());
		add(d, "9871", "");
		assertEquals(Fun.Convert("Naziv plana obavezan"), d.poruka.getText());
		add(d, "9871", "Test 9871");
		assertEquals("Podaci dodani", d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazplan) from i_tvrplan where poduzece = 1 and sifplan = ?", SIF));
		// A duplicate code is refused, and the check after it shows that the first name was kept.
		add(d, "9871", "Drugi 9871");
		assertEquals(Fun.Convert("Plan ve} postoji !! "), d.poruka.getText());
		assertEquals("Test 9871", one(con, "select trim(nazplan) from i_tvrplan where poduzece = 1 and sifplan = ?", SIF));
	}

	/** Seeds row MOJ, opens the list and selects its row. */
	private In01p01 odaberi() throws Exception {
		sql(con, "insert into i_tvrplan (poduzece, sifplan, nazplan) values (1, ?, 'Stari 9701')", MOJ);
		InuFD.start("Vrste planova");
		In01p01 l = window(In01p01.class);
		// The list is refreshed before it is searched for MOJ.
		press(l, Fun.Convert("Osvije`i"));
		// The match uses the trimmed first column; if no row matches, nothing is selected.
		edt(() -> {
			for (int i = 0; i < l.jt.getRowCount(); i++)
				if ((MOJ + "").equals(String.valueOf(l.jt.getValueAt(i, 0)).trim())) l.jt.setRowSelectionInterval(i, i);
		});
		return l;
	}

	@Test
	void ispravakRenamesTheSelectedRow() throws Exception {
		press(odaberi(), "Ispravak");
		In01p01_2 d = window(In01p01_2.class);
		edt(() -> d.w_nazplan.setText("Novi 9701"));
		press(d, "OK");
		assertEquals("Novi 9701", one(con, "select trim(nazplan) from i_tvrplan where poduzece = 1 and sifplan = ?", MOJ));
	}

	@Test
	void brisanjeDeletesTheSelectedRow() throws Exception {
		press(odaberi(), "Brisanje");
		In01p01_3 d = window(In01p01_3.class);
		press(d, "OK");
		// one gives null once the row is gone.
		assertNull(one(con, "select nazplan from i_tvrplan where poduzece = 1 and sifplan = ?", MOJ));
	}
}
