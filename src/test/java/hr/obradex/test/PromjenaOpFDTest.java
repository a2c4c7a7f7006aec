/*
 * Logs a second operator into a running Mat_menuFD session through PromjenaOpFD. A throwaway
 * tauthor row (level 3) is created before each test and removed after it. The test first presses
 * Ok with no row selected to get the prompt, then picks company 1 of year ARGS[4]. Next it fails a
 * login, which must leave GlavniMenuFD's operator as admin. Finally it succeeds, which must
 * replace the operator, level, company and year.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Promjena Operatera: PromjenaOpFD picks the company year and logs another operator in on tauthor. */
class PromjenaOpFDTest {

	static final String KOR = "tst9876";
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Deleting first keeps a row left by an interrupted earlier run from clashing with the
		// insert.
		sql(con, "delete from tauthor where poduzece = 1 and kor_ime = ?", KOR);
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, nivo, skladiste, trgovina) values (1, ?, 'lozinka9', 'Test Operater', 3, 0, 0)", KOR);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tauthor where poduzece = 1 and kor_ime = ?", KOR);
		con.close();
	}

	/**
	 * Depth-first search that returns the first JTable in component order, or null if there is
	 * none.
	 */
	private static JTable table(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JTable) return (JTable) k;
			if (k instanceof Container) {
				JTable t = table((Container) k);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	void promjenaOperateraLogsTheNewOperatorIntoTheSession() throws Exception {
		GlavniMenuFD[] parent = new GlavniMenuFD[1];
		edt(() -> parent[0] = new GlavniMenuFD(ARGS));
		MenuFD.start("Promjena Operatera", parent[0]);
		PromjenaOpFD p = window(PromjenaOpFD.class);

		// Pressing Ok before any row is selected must only show the prompt, not open the password
		// dialog.
		press(p, "Ok");
		assertEquals(Fun.Convert("Selektiraj poduzece za rad !"), p.poruka.getText());
		JTable jt = table(p);
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++) {
				// Every matching row is selected in turn, so if several match, the last one stays
				// selected.
				if ("1".equals(jt.getValueAt(i, 0).toString().trim()) && ARGS[4].equals(jt.getValueAt(i, 1).toString().trim())) jt.setRowSelectionInterval(i, i);
			}
		});
		press(p, "Ok");
		PromjenaOpFD.Ulozinka u = window(PromjenaOpFD.Ulozinka.class);

		edt(() -> {
			u.w_korisnik.setText(KOR);
			u.w_password.setText("kriva");
		});
		press(u, "OK");
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), u.poruka.getText());
		// A refused login must not touch the session: the operator is still the seeded admin.
		assertEquals("admin", GlavniMenuFD.w_operater);

		edt(() -> u.w_password.setText("lozinka9"));
		press(u, "OK");
		assertEquals(KOR, GlavniMenuFD.w_operater);
		// Level "3" comes from the inserted tauthor row, while company and year come from the row
		// picked in the table.
		assertEquals("3", GlavniMenuFD.w_nivo);
		assertEquals("1", GlavniMenuFD.w_poduzece);
		assertEquals(ARGS[4], GlavniMenuFD.w_godina);
		assertFalse(u.isDisplayable());
		// The dialog closes, but the parent menu stays visible.
		assertTrue(parent[0].isVisible());
	}
}
