/*
 * Tests inventory entry, correction and printing of tinv_mp for the shop seeded by MpvpMenu, with
 * receipt 9601 of 2026-01-15 in place. The entry dialog acts on focus changes, so the tests send
 * focus events in the order a user tabbing through it would produce: article gained and lost,
 * quantity gained, quantity text set, quantity lost. The last of these is the event that writes
 * the line. Rows added to tartikli and tporez by a test are deleted in finally, and tearDown
 * closes windows before MpvpMenu.clean.
 */
package hr.obradex.mpvp.mp30p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MPVP_menu > Maloprodaja > Inventura > Inventura: Mp30p01_1 enters a counted quantity of an article at its retail price (tinv_mp). */
class Mp30p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	/** The focus event the field gets when the user tabs into it or leaves it. */
	private static void focus(Component c, int id) throws Exception {
		// dispatchEvent delivers the event to the component's listeners at once, on the event
		// thread, so the effect is done when edt returns.
		edt(() -> c.dispatchEvent(new FocusEvent(c, id)));
	}

	@Test
	void inventuraEntersTheCountedQuantity() throws Exception {
		MpvpMenu.start("Inventura", "Inventura");
		press(window(Mp30p01.class), "Unos inv.");
		Mp30p01_1 d = window(Mp30p01_1.class);
		edt(() -> {
			d.w_strana.setText("1");
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
		});
		focus(d.w_sifart, FocusEvent.FOCUS_GAINED);
		focus(d.w_sifart, FocusEvent.FOCUS_LOST);
		focus(d.w_kolinv, FocusEvent.FOCUS_GAINED);
		// The quantity is set only after the field has gained focus, just as typing would follow
		// tabbing in.
		edt(() -> d.w_kolinv.setText("5"));
		// the user leaves the quantity field: the value is worked out and the line written
		focus(d.w_kolinv, FocusEvent.FOCUS_LOST);
		// Worked value: 5 counted at the price 15 gives vriinv 75, on page 1.
		assertEquals(List.of("96001|96|1|15.0000|5.0000|75.0000"), rows(con,
				"select sifart, sifpor, strana, cijena, kolinv, vriinv from tinv_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	@Test
	void aTakenPageAndLineIsNotWrittenTwice() throws Exception {
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) "
				+ "values (1, ?, 2026, 96002, ?, 1, 1, current_date, 10, 1, 10)", MpvpMenu.TRG, MpvpMenu.POREZ);
		MpvpMenu.start("Inventura", "Inventura");
		press(window(Mp30p01.class), "Unos inv.");
		Mp30p01_1 d = window(Mp30p01_1.class);
		edt(() -> {
			d.w_strana.setText("1");
			d.w_redbr.setText("1");
			d.w_sifart.setText("" + MpvpMenu.ARTIKL);
		});
		focus(d.w_sifart, FocusEvent.FOCUS_GAINED);
		focus(d.w_sifart, FocusEvent.FOCUS_LOST);
		focus(d.w_kolinv, FocusEvent.FOCUS_GAINED);
		edt(() -> d.w_kolinv.setText("5"));
		focus(d.w_kolinv, FocusEvent.FOCUS_LOST);
		assertEquals(List.of("96002"), rows(con, "select sifart from tinv_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	/** With no Mp30p01 settings the line is locked after the first save: the next article joins it on that page and line. */
	@Test
	void aLockedLineTakesTheNextArticleToo() throws Exception {
		// 96002 is added as a second article here and removed in finally.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, 96002, '', 'Artikl 96b', 'KOM', 'R', ?)", MpvpMenu.POREZ);
		try {
			MpvpMenu.start("Inventura", "Inventura");
			press(window(Mp30p01.class), "Unos inv.");
			Mp30p01_1 d = window(Mp30p01_1.class);
			// No page is typed and the article field gets no focus-gained event. Both articles,
			// each counted as 3, are still expected in tinv_mp.
			for (String art : new String[] {"" + MpvpMenu.ARTIKL, "96002"}) {
				edt(() -> d.w_sifart.setText(art));
				focus(d.w_sifart, FocusEvent.FOCUS_LOST);
				focus(d.w_kolinv, FocusEvent.FOCUS_GAINED);
				edt(() -> d.w_kolinv.setText("3"));
				focus(d.w_kolinv, FocusEvent.FOCUS_LOST);
			}
			assertEquals(List.of("96001", "96002"), rows(con, "select sifart from tinv_mp where poduzece = 1 and siftrg = ? order by sifart", MpvpMenu.TRG));
		} finally {
			sql(con, "delete from tartikli where poduzece = 1 and sifart = 96002");
		}
	}

	/** Ok straight after opening a correction (Ispravak, Ispravak ART.) keeps the row's amounts, or takes the typed quantity. */
	@Test
	void ispravakWithoutLeavingTheQuantityKeepsTheAmounts() throws Exception {
		sql(con, "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) "
				+ "values (1, ?, 2026, ?, ?, 1, 1, '2026-12-31', 15, 5, 75)", MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ);
		MpvpMenu.start("Inventura", "Inventura");
		Mp30p01 l = window(Mp30p01.class);
		edt(() -> Mp30p01.jt.setRowSelectionInterval(0, 0));
		press(l, "Ispravak ART.");
		// Pressing Ok without leaving the quantity field must keep 15, 5 and 75 unchanged.
		press(window(Mp30p01_3.class), "Ok");
		assertEquals(List.of("96001|15.0000|5.0000|75.0000"), rows(con,
				"select sifart, cijena, kolinv, vriinv from tinv_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
		// The list stays open so the second correction runs from the same selection.
		MenuFD.closeAllBut(l);
		press(l, "Ispravak");
		Mp30p01_2 d = window(Mp30p01_2.class);
		edt(() -> d.w_kolinv.setText("4"));
		press(d, "Ok");
		// The typed 4 is taken: 4 × 15 = 60.
		assertEquals(List.of("96001|15.0000|4.0000|60.0000"), rows(con,
				"select sifart, cijena, kolinv, vriinv from tinv_mp where poduzece = 1 and siftrg = ?", MpvpMenu.TRG));
	}

	/** The summed list taxes an article whose tax code has no rate at 0; the list by purchase prices gives each page one subtotal. */
	@Test
	void theListsTaxEachArticleAtItsOwnRateAndSumEachPageOnce() throws Exception {
		// Tax code 97 is inserted without a rate, and article 96002 uses it.
		sql(con, "insert into tporez (poduzece, sifpor, nazpor, tarifa) values (1, 97, 'PDV 97', 'T97')");
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, ambalaza, sifpor) values (1, 96002, '', 'Artikl 96b', 'KOM', 'R', 97)");
		try {
			String red = "insert into tinv_mp (poduzece, siftrg, godina, sifart, sifpor, strana, redbr, datinv, cijena, kolinv, vriinv) values (1, ?, 2026, ?, ?, ?, ?, current_date, ?, ?, ?)";
			sql(con, red, MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ, 1, 1, 15, 5, 75);
			sql(con, red, MpvpMenu.TRG, 96002, 97, 1, 2, 10, 2, 20);
			sql(con, red, MpvpMenu.TRG, MpvpMenu.ARTIKL, MpvpMenu.POREZ, 2, 1, 15, 1, 15);
			MpvpMenu.start("Inventura", "Inventura");
			press(window(Mp30p01.class), Fun.Convert("[tampa"));
			Mp30p01_4 d = window(Mp30p01_4.class);
			edt(() -> d.b_sumirati.setSelected(true));
			// MpvpMenu.print runs the press and returns the printed text.
			String zbirna = MpvpMenu.print(() -> press(d, Fun.Convert("[tampa")));
			assertTrue(zbirna.contains("U K U P N O : 18.00 110.00"), zbirna);
			String nabavna = MpvpMenu.print(() -> press(d, Fun.Convert("[t.nab.cije")));
			// Splitting on the marker gives one more part than there are markers, so minus one
			// counts the subtotals: one per page, two here.
			assertEquals(2, nabavna.split("UKUPNO STRANICA").length - 1, nabavna);
		} finally {
			sql(con, "delete from tartikli where poduzece = 1 and sifart = 96002");
			sql(con, "delete from tporez where poduzece = 1 and sifpor = 97");
		}
	}
}
