/*
 * Checks that picking an article from the help list in a new order row fills the article code and
 * leaves the quantity at 0. The test uses its own company 7755 and shop 55, so deleting by company
 * alone removes everything it or the window wrote. Setup first clears, then seeds the shop,
 * article, price and stock. The test launches Mp55p02_1 through its main, sets the days, types a
 * partial name, opens the help on the article cell and picks the first entry. It then waits for
 * the code to show in the row.
 */
package hr.obradex.mpvp.mp55p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;
import hr.obradex.util.ListDialog;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp55p02_1 (narudžba s prijedlogom), as Mp55p02's Dodavanje opens it. Company 7755, shop 55 are this test's own. */
class Mp55p02Test {

	/**
	 * Every insert and delete is keyed on POD, and the seeded rows use TRG and ART.
	 */
	static final int POD = 7755, TRG = 55, ART = 55001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clearing before seeding removes rows left behind by a run that stopped before its
		// teardown.
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart) values (?, ?, 0)", POD, TRG);
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (?, ?, '', 'Artikl 55', 'KOM', 'R', 0)", POD, ART);
		// The price date falls in GODINA, the same year that is passed to the window's main.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (?, ?, ?, 1, 1, ?::date, 15)", POD, TRG, ART, GODINA + "-01-10");
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal) values (?, ?, ?, ?, 10)", POD, ART, TRG, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// The tnar* order tables are cleared as well, although setup never fills them.
		for (String t : new String[] {"ttrgovin", "tartikli", "tcijene", "tzalihe_mp", "tnarstad_mp", "tnarsta_mp", "tnarglad_mp", "tnargla_mp"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void anArticlePickedInARowLeavesItsQuantityEmpty() throws Exception {
		// The window gets the company, the shop and the year of the seeded rows.
		MpStart.main(() -> Mp55p02_1.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin", "1", "0"}, null));
		Mp55p02_1 f = window(Mp55p02_1.class);
		JTable jt = (JTable) field(f, "jt");
		edt(() -> {
			f.w_dana.setValue(7);
			jt.setValueAt("Artikl", 0, 1);
		});
		// the article help opens on the article cell; the user takes the first article it lists
		SwingUtilities.invokeLater(() -> jt.isCellEditable(0, 2));
		// The one-element array lets the polling lambda hand the found dialog back.
		ListDialog[] d = new ListDialog[1];
		await(() -> {
			// Every window is scanned on each poll, and any ListDialog that is showing is kept.
			for (Window w : Window.getWindows())
				if (w instanceof ListDialog && w.isShowing()) d[0] = (ListDialog) w;
			return d[0] != null;
		}, "the article list");
		edt(() -> {
			find(d[0], JList.class, l -> true).setSelectedIndex(0);
			find(d[0], JButton.class, b -> "Odaberi".equals(b.getText())).doClick();
		});
		// The article code is compared as a String, so "55001" must appear in column 2.
		await(() -> ("" + ART).equals(jt.getValueAt(0, 2)), "the article in the row");
		// The cell is read on the EDT, and its quantity must still be 0.0.
		assertEquals(0.0, onEdt(() -> jt.getValueAt(0, 6)));
	}
}
