/*
 * Runs Mp29p04 through its main and checks how it fills the IRA book from the shop's Z reports.
 * setUp makes shop 96 fiscal with ira 96 and sets the tbroj counter for document 600 to 7. It also
 * writes book row redbr 1 for Z 5 of the 20th, not yet in the IRA, and two sales, one on Z 5 and
 * one on Z 6. The first test runs the default test pass and then the real pass after the
 * confirmation code; the second starts without a counter row.
 */
package hr.obradex.mpvp.mp29p04;

import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp29p04 from its main: the Z reports of the book (trgok, zo 2) not yet in the IRA are summed
 * from their sales (tpluret) into one row of the shop's IRA book (tira, numbered by tbroj 600)
 * and marked with its number, after the confirmation code; the test pass (the form's default)
 * writes nothing.
 */
class Mp29p04Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "update ttrgovin set fiskal = 1, ira = 96 where poduzece = 1 and siftrg = 96");
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 600, 96, 7)");
		// Book row of Z 5 (kasaz) on the 20th with zo 2 and ira 0, the state of a Z report waiting
		// for its IRA.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, dobavljac, kasaz, zobrac, zo, ira) "
				+ "values (1, 2026, 96, 1, '2026-01-20', 1, 5, 45, 2, 0)");
		String sale = "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, brrac) "
				+ "values (1, 96, 2026, '96001', ?, ?, ?, '2026-01-20', ?, 1, 77)";
		// Z 5 sold 3 pieces for 45, the only amount that should reach the IRA.
		sql(con, sale, MpvpMenu.ARTIKL, 3, 45, 5);
		// a Z that is not in the book stays out
		sql(con, sale, MpvpMenu.ARTIKL, 1, 15, 6);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tira where poduzece = 1 and oj = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void punjenjeIreFromTheBook() throws Exception {
		MpStart.main(() -> Mp29p04.main(MpvpMenu.sesija(96)));
		Mp29p04 form = window(Mp29p04.class);
		type(form, "w_trgod", 96);
		type(form, "w_trgdo", 96);
		// The Ok button is found by its class, ok_button, taking the first match; this first press
		// runs with the test option still selected.
		MenuFD.edt(MenuFD.find(form, ok_button.class, b -> true)::doClick);
		// The test pass leaves tira without a row for the shop and the book row still at ira 0.
		assertEquals(null, one(con, "select iznos from tira where poduzece = 1 and oj = 96"));
		assertEquals("0", one(con, "select ira from trgok where poduzece = 1 and siftrg = 96 and redbr = 1"));

		// Clearing butt_test switches the next press to the real pass.
		MenuFD.edt(() -> ((javax.swing.JRadioButton) MenuFD.field(form, "butt_test")).setSelected(false));
		// This press is followed by the confirmation code 966 given through MpStart.lozinka, and
		// its result is awaited rather than read at once.
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		MpStart.lozinka("966");
		// Polls until the book row carries IRA number 7. Before that, one can return null and
		// equals then throws, which the catch counts as not yet done.
		MenuFD.await(() -> {
			try {
				return one(con, "select ira from trgok where poduzece = 1 and siftrg = 96 and redbr = 1").equals("7");
			} catch (Exception e) {
				return false;
			}
		}, "the Z marked in the book");
		// IRA 7 holds only the 45.00 of Z 5, leaving out Z 6's 15, and the counter moved from 7 to
		// 8.
		assertEquals("45.0000", one(con, "select iznos from tira where poduzece = 1 and oj = 96 and redbri = 7"));
		assertEquals("8", one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 600 and oj = 96"));
	}

	@Test
	void theFirstIraOfTheYearGetsNumberOne() throws Exception {
		// Without a counter row for 2026, the first IRA gets number 1 and the counter is left at
		// 2, the next number to give.
		sql(con, "delete from tbroj where poduzece = 1 and godina = 2026 and sifdok = 600 and oj = 96");
		MpStart.main(() -> Mp29p04.main(MpvpMenu.sesija(96)));
		Mp29p04 form = window(Mp29p04.class);
		type(form, "w_trgod", 96);
		type(form, "w_trgdo", 96);
		MenuFD.edt(() -> ((javax.swing.JRadioButton) MenuFD.field(form, "butt_test")).setSelected(false));
		MenuFD.click(MenuFD.find(form, ok_button.class, b -> true));
		MpStart.lozinka("966");
		MenuFD.await(() -> {
			try {
				// Waits for the single tira row to appear, since the write finishes only after the
				// code is given.
				return one(con, "select count(*) from tira where poduzece = 1 and oj = 96").equals("1");
			} catch (Exception e) {
				return false;
			}
		}, "the IRA written");
		assertEquals("45.0000", one(con, "select iznos from tira where poduzece = 1 and oj = 96 and redbri = 1"));
		assertEquals("1", one(con, "select ira from trgok where poduzece = 1 and siftrg = 96 and redbr = 1"));
		assertEquals("2", one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 600 and oj = 96"));
	}
}
