/*
 * Tests booking the sales of a Z report into shop 96 through Mp25p05_1 and Mp25p05_10, and
 * rebooking them through the stock book screen Mp29p05_6. setUp inserts document kind 200 when it
 * is missing, plus its number counter, warehouse 96, payment kind 96, a wholesale receipt that
 * prices article 96001, and Z 7 with one line of two pieces whose broobr is 0. The first two tests
 * run razduziZ7 and then poll the database. The third test seeds an earlier booking of the same Z
 * and checks what the correction leaves. clean removes the warehouse-96 rows, the payment kind and
 * the counter that setUp adds.
 */
package hr.obradex.mpvp.mp25p05;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp29p05.Mp29p05_6;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p05_1 from its main: the retail sales of a Z report (tizdgla_mp/tizdsta_mp of shop 96) are
 * booked through Mp25p05_10 as a shop receipt and a wholesale receipt, priced by the last wholesale
 * calculation (Mp25p05_Kalk), and the sold lines are marked with the shop receipt; a Z whose article
 * has no wholesale price is refused with the error log. The stock book's correction (Mp29p05_7)
 * rebooks a day's Z through "\u010citaj ponovo Z".
 */
class Mp25p05Test {

	Connection con;
	/**
	 * This is true only when setUp added document kind 200, so tearDown leaves an existing kind in
	 * place.
	 */
	boolean dok200;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
		dok200 = sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, 200, 'Primka VP', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = 200)") == 1;
		// This is the number counter for document 200 at unit 96, starting at 1.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 200, 96, 1)");
		sql(con, "insert into tskladis (poduzece, sifskla, nazskla) values (1, 96, 'Skladiste 96')");
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, 96, 'Gotovina 96', 1)");
		// the last wholesale calculation of the article: invoice price 8, retail 15
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom) values (1, 96, 2026, 9601, '2026-01-10', 96001, 96)");
		// The second test deletes this line, which leaves the article without a wholesale price.
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula, fakcije, mpcije) "
				+ "values (1, 96, 2026, '2026-01-10', 9601, 1, 96001, 96001, 5, 3, 8, 15)");
		// Z 7 of 10.02.2026: two pieces sold at 15
		sql(con, "insert into tizdgla_mp (poduzece, brojizd, godizd, datizd, sifpart, datfak, brojfak, sifskla, obracpp, broobr) values (1, 9601, 2026, '2026-02-10', 96001, '2026-02-10', 1, 96, 96, 7)");
		// A broobr of 0 means the line is not yet booked, and the tests read it to see whether a
		// receipt took the line.
		sql(con, "insert into tizdsta_mp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifpart, sifskla, kolizl, vpcije, rabsta, pet, broobr) values (1, 9601, 2026, 1, 96001, '2026-02-10', 96001, 96, 2, 15, 0, 0, 0)");
	}

	void clean() throws Exception {
		// Each of these tables is cleared by sifskla, so one delete per table removes warehouse
		// 96's rows.
		for (String t : new String[] {"tizdgla_mp", "tizdsta_mp", "tprigla_vp", "tprista_vp", "tskladis"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = 96");
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = 96");
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 200 and oj = 96");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		// Document kind 200 is deleted only when this test created it.
		if (dok200) sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 200");
		MpvpMenu.clean(con);
		con.close();
	}

	/** Starts Mp25p05_1 from its main and books Z 7 of 10.02.2026 through Mp25p05_10. */
	void razduziZ7() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// The eight arguments are the session's elements 0 to 3 and 5 to 6, with element 4
		// replaced and a trailing "0" added.
		String[] args = {s[0], s[1], s[2], s[3], "2026", s[5], s[6], "0"};
		MpStart.main(() -> Mp25p05_1.main(args));
		Mp25p05_1 form = window(Mp25p05_1.class);
		// Partner and kind of traffic are typed on the main form before the Z dialog is opened.
		type(form, "w_sifpart", MpvpMenu.DOBAVLJAC);
		type(form, "w_sifprom", MpvpMenu.PROMET);
		press(form, "Razdu\u017eenje po Z");
		Mp25p05_10 z = window(Mp25p05_10.class);
		// Both the Z range and the date range cover only Z 7 and its single day.
		type(z, "w_zod", 7);
		type(z, "w_zdo", 7);
		java.util.Date dan = java.sql.Date.valueOf("2026-02-10");
		type(z, "w_datumod", dan);
		type(z, "w_datumdo", dan);
		click(z, "Ok");
	}

	@Test
	void theZIsBookedAsReceipts() throws Exception {
		razduziZ7();
		await(() -> {
			try {
				// A failing query counts as not yet booked, so await keeps polling until broobr is
				// no longer 0.
				return !"0".equals(one(con, "select broobr from tizdsta_mp where poduzece = 1 and sifskla = 96 and brojizd = 9601"));
			} catch (Exception e) {
				return false;
			}
		}, "the Z's line marked with its receipt");
		// The Z line's broobr must equal the number of the shop receipt that was booked.
		String bropri = one(con, "select bropri from tprigla_mp where poduzece = 1 and siftrg = 96");
		assertEquals(bropri, one(con, "select broobr from tizdsta_mp where poduzece = 1 and sifskla = 96 and brojizd = 9601"));
		assertEquals("96001|2.0000|15.0000", one(con, "select sifart||'|'||kolicina||'|'||mpcije from tprista_mp where poduzece = 1 and siftrg = 96"));
		// Exactly one wholesale receipt line is created besides the seeded 9601.
		assertEquals("1", one(con, "select count(*) from tprista_vp where poduzece = 1 and sifskla = 96 and bropri <> 9601"));
	}

	@Test
	void anArticleWithoutAWholesalePriceStopsTheZ() throws Exception {
		// Without any tprista_vp line, the article has no wholesale price to be booked by.
		sql(con, "delete from tprista_vp where poduzece = 1 and sifskla = 96");
		razduziZ7();
		// A one-element array lets the lambda store the text area it finds.
		JTextArea[] poruka = new JTextArea[1];
		await(() -> {
			// Any showing dialog that holds a text area is taken to be the error log.
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && find((JDialog) w, JTextArea.class, t -> true) != null)
					poruka[0] = find((JDialog) w, JTextArea.class, t -> true);
			return poruka[0] != null;
		}, "the error log");
		assertTrue(poruka[0].getText().contains("ARTIKAL 96001 NEMA CIJENE U VP"), poruka[0].getText());
		// The first button in the log's window is clicked before the database is checked.
		edt(() -> find(SwingUtilities.getWindowAncestor(poruka[0]), AbstractButton.class, b -> true).doClick());
		// The Z line stays unbooked with broobr 0, and shop 96 gets no receipt.
		assertEquals("0", one(con, "select broobr from tizdsta_mp where poduzece = 1 and sifskla = 96 and brojizd = 9601"));
		assertEquals("0", one(con, "select count(*) from tprigla_mp where poduzece = 1 and siftrg = 96"));
	}

	@Test
	void theStockBooksCorrectionRebooksTheDaysZ() throws Exception {
		// Z 7 booked before as receipt 9650 with 5 pieces (its wholesale receipt 9651); the book's day 10.02. carries Z 7
		sql(con, "insert into tprigla_mp (poduzece, siftrg, godpri, bropri, brtrgok, datpri, sifpart, komentar, sifprom, brdost, datdost, brrac, datrac, transdoc, dattrans, doprsa) "
				+ "values (1, 96, 2026, 9650, 9650, '2026-02-10', 96001, 'Dostavnica je primka u vp  Razdu\u017eenje od Z = 7', 96, '9651', '2026-02-10', '96', '2026-02-10', 'VP->MP', '2026-02-10', '')");
		// The earlier booking holds 5 pieces where the Z sold only 2, so the correction has to
		// bring it down to 2.
		sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, mpcije) values (1, 96, 2026, '2026-02-10', 9650, 1, 96001, 96001, 5, 15)");
		sql(con, "insert into tprigla_vp (poduzece, sifskla, godpri, bropri, datpri, sifpart, sifprom) values (1, 96, 2026, 9651, '2026-02-10', 96001, 96)");
		sql(con, "insert into tprista_vp (poduzece, sifskla, godpri, datpri, bropri, brstapri, sifart, sifpart, kolicina, formula) values (1, 96, 2026, '2026-02-10', 9651, 1, 96001, 96001, 5, 3)");
		// The Z line points at receipt 9650, just as it would after the earlier booking.
		sql(con, "update tizdsta_mp set broobr = 9650 where poduzece = 1 and sifskla = 96");
		// The stock book's day for shop 96 names Z 7 in kasaz, which is how the correction finds
		// the Z.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, zo, zobrac, kasaz) values (1, 2026, 96, 1, '2026-02-10', 2, 30, 7)");
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp29p05_6.main(s));
		Mp29p05_6 knjiga = window(Mp29p05_6.class);
		type(knjiga, "w_brojod", 1);
		type(knjiga, "w_brojdo", 99);
		type(knjiga, "w_datumod", java.sql.Date.valueOf("2026-02-01"));
		type(knjiga, "w_datumdo", java.sql.Date.valueOf("2026-02-28"));
		// The correction box is ticked, so that Ok rebooks the day's Z before the book is printed.
		edt(() -> knjiga.b_ispravak.setSelected(true));
		// This is a snapshot of the PDFs already present, handed to MenuFD.report after Ok.
		java.util.Set<java.io.File> before = MenuFD.pdfs();
		click(knjiga, "Ok");
		MpStart.lozinka("");
		// the book is printed after the day's correction
		assertTrue(MenuFD.report(before).contains("10.02.2026."));
		// Receipt 9650 keeps its number but now holds the 2 sold pieces at 15 instead of 5.
		assertEquals("96001|2.0000|15.0000", one(con, "select string_agg(sifart||'|'||kolicina||'|'||mpcije, ',') from tprista_mp where poduzece = 1 and siftrg = 96 and bropri = 9650"));
		// the wholesale receipt takes the sold pieces out of the warehouse
		assertEquals("-2.0000", one(con, "select string_agg(kolicina::text, ',') from tprista_vp where poduzece = 1 and sifskla = 96 and bropri = 9651"));
	}
}
