/*
 * Tests Mp21p04, started through its main with a session for shop 96. The search dialog Mp21p04_61
 * first refuses a bound that is not a number. It then lists the seeded article by a name
 * condition, and clicks on that row in the static table Mp21p04.jt switch its sifrogr3 to 980 and
 * back to 0. MpvpMenu.seed and MpvpMenu.clean frame each test. The static sql_filter is reset so
 * that a later test does not start with this search.
 */
package hr.obradex.mpvp.mp21p04;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.event.MouseEvent;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp21p04 from its main: the articles found by Traži (Mp21p04_61); a click on one moves it into goods group 3 980 and back (tartikli.sifrogr3). */
class Mp21p04Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// The seeded article gets the name that the search condition typed below looks for.
		MenuFD.sql(con, "update tartikli set nazart1 = 'ARTIKL 96' where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// sql_filter is static and outlives the window, so it has to be cleared by hand after each
		// test.
		Mp21p04.sql_filter = "";
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void trazenjeAndTheClickOnAnArticle() throws Exception {
		MpStart.main(() -> Mp21p04.main(MpvpMenu.sesija(96)));
		Mp21p04 list = window(Mp21p04.class);
		press(list, Fun.Convert("Tra`i"));
		Mp21p04_61 trazi = window(Mp21p04_61.class);
		// a bound that is no number is refused and the search stays open
		edt(() -> trazi.w_sifartod.setText("x1"));
		press(trazi, "Ok");
		assertEquals("Neispravan unos! ", ((JLabel) MenuFD.field(trazi, "poruka")).getText());
		edt(() -> {
			// The bad bound is replaced by 0 before the name condition is set, so the second Ok
			// passes the check.
			trazi.w_sifartod.setValue(0);
			trazi.w_uvjet.setText("artikl 96");
		});
		press(trazi, "Ok");
		JTable jt = Mp21p04.jt;
		// The table fills after Ok, so the test waits for exactly one row before it reads code
		// 96001 from column 0.
		MenuFD.await(() -> jt.getRowCount() == 1, "the one article found");
		assertEquals("96001", jt.getValueAt(0, 0));

		// The first click moves the article into group 980 and the second moves it back to 0, so
		// each click toggles the group.
		klik(jt);
		assertEquals("980", one(con, "select sifrogr3 from tartikli where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL));
		klik(jt);
		assertEquals("0", one(con, "select sifrogr3 from tartikli where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL));
		// The search dialog is no longer showing once the list has been filled.
		assertTrue(!trazi.isShowing());
	}

	/** Selects the first row and clicks it. */
	private static void klik(JTable jt) throws Exception {
		edt(() -> {
			jt.setRowSelectionInterval(0, 0);
			// Only one MOUSE_CLICKED event is sent, with button 1 at point (5, 5) inside the first
			// row, so the row is selected separately just before it.
			jt.dispatchEvent(new MouseEvent(jt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
	}
}
