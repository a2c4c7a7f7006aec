/*
 * Checks that Fd04p01, opened from the menu, writes a ticked box of its table back to
 * tfartikli.smjestaj. Test article 987702 of company 1 is deleted and inserted with smjestaj 0
 * before the test and deleted again after it. The test finds the table and the OK button by
 * walking the window's components, ticks the article's row and clicks OK on the Swing thread. It
 * then checks the static message label and the stored flag.
 */
package hr.obradex.fd.fd01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mat_menuFD > Artikli / Usluge > Ažuriranje oznake smještaj/ostalo: Fd04p01 writes the ticks of its table to tfartikli.smjestaj. */
class Fd04p01Test {

	static final int SIFART = 987702;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", SIFART);
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, smjestaj) values (1, 0, ?, 0, 'Test smjestaj', 0)", SIFART);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", SIFART);
		con.close();
	}

	/**
	 * Depth-first search: a direct child of the wanted class wins, otherwise each child container
	 * is searched in order; gives null when nothing matches.
	 */
	private static <T> T find(Container c, Class<T> cls) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k)) return cls.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, cls);
				if (t != null) return t;
			}
		}
		return null;
	}

	@Test
	void oznakaSmjestajIsWrittenForTheTickedArticle() throws Exception {
		MenuFD.start(Fun.Convert("Ažuriranje oznake smještaj/ostalo"), null);
		Fd04p01 f = window(Fd04p01.class);
		JTable jt = find(f, JTable.class);
		edt(() -> {
			int row = -1;
			// Column 0 holds the code as text, so it is compared as a string; the last matching
			// row wins, and row stays -1 if none matches, which makes getValueAt fail.
			for (int i = 0; i < jt.getRowCount(); i++) if (("" + SIFART).equals(jt.getValueAt(i, 0))) row = i;
			assertEquals(Boolean.FALSE, jt.getValueAt(row, 2));
			assertEquals("Test smjestaj", jt.getValueAt(row, 1));
			// Column 2 is the tick and column 1 the name; the ticked true must be stored as 1.
			jt.setValueAt(Boolean.TRUE, row, 2);
			find(f, ok_button.class).doClick();
		});
		assertEquals("Podaci promijenjeni", Fd04p01.poruka.getText());
		assertEquals("1", one(con, "select smjestaj from tfartikli where poduzece = 1 and sifart = ?", SIFART));
	}
}
