/*
 * Tests the direct cost list Iu03p02 and its entry dialog Iu03p02_1 for company 1. setUp inserts
 * the investment and source SIF and the partner PARTNER that unos types into the dialog, and
 * tearDown removes them through brisi. The tests that need a booked cost build it with knjizi
 * under BROJ, MOJ and MOJ_PARTNER and remove it in finally, because brisi does not touch those
 * rows. The booking test relies on counter 460 of tbroj: it creates the counter when missing and
 * puts it back afterwards.
 */
package hr.obradex.iu.iu03p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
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
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Inu_menu > Raspored troškova > Raspored direktnog troška: Iu03p02_1 checks and books a direct cost. */
class Iu03p02Test {

	/**
	 * SIF is both the investment and the funding source that setUp inserts; PARTNER is the partner
	 * typed into the dialog.
	 */
	static final int SIF = 9871;
	static final int PARTNER = 98710;
	/**
	 * BROJ is the number of the cost knjizi books; MOJ is its investment and source and
	 * MOJ_PARTNER its partner, kept apart from the rows setUp inserts.
	 */
	static final int BROJ = 97002;
	static final int MOJ = 9702;
	static final int MOJ_PARTNER = 97002;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Clearing first lets the inserts succeed after an interrupted run.
		brisi();
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi) values (1, ?, ?)", SIF, "Investicija 9871");
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, ?)", SIF, "Izvor 9871");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, ?)", PARTNER, "Partner 9871");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		brisi();
		con.close();
	}

	private void brisi() throws Exception {
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", SIF);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", SIF);
	}

	/**
	 * trosak is unos followed by OK; unos alone lets a test submit the dialog another way.
	 */
	private static void trosak(Iu03p02_1 d, String partner, String izvod, double izvor) throws Exception {
		unos(d, partner, izvod, izvor);
		press(d, "OK");
	}

	private static void unos(Iu03p02_1 d, String partner, String izvod, double izvor) throws Exception {
		edt(() -> {
			d.w_sifpart.setText(partner);
			d.w_brizvoda.setText(izvod);
			d.w_sifinv.setText(SIF + "");
			d.w_iznospl.setText("500");
			d.w_datfak.setText("01.02.2026");
			d.w_opis.setText("Trosak 9871");
			// Row 0 of the split table gets the source code in column 0 and its amount in column
			// 2; the split sum is checked against the total of 500.
			d.jt.setValueAt(SIF + "", 0, 0);
			d.jt.setValueAt(izvor, 0, 2);
		});
	}

	@Test
	void aCostNeedsPartnerStatementSplitAndCounter() throws Exception {
		Iu03p02_1 d = InuFD.dodavanje(Fun.Convert("Raspored direktnog tro{ka"), Iu03p02.class, Iu03p02_1.class);
		// PARTNER + 1 is 98711, a partner never inserted, so the partner check fails first.
		trosak(d, PARTNER + 1 + "", "5", 500);
		assertEquals(Fun.Convert("Pogrešna  šifra partnera ! "), d.poruka.getText());
		trosak(d, PARTNER + "", "", 500);
		assertEquals("Unos broja izvoda je obavezan!", d.poruka.getText());
		// A split of 400 against a total of 500 gives a difference of 100, which the expected
		// message formats through Fun.round.
		trosak(d, PARTNER + "", "5", 400);
		assertEquals(Fun.Convert("Rasporedite troškove! Suma izvora ne odgovara ukupnom iznosu, razlika = " + Fun.round(100, 2)), d.poruka.getText());
		unos(d, PARTNER + "", "5", 500);
		// Here OK is clicked rather than pressed, and MenuFD.dialog then reads the error dialog
		// that comes before the message label is set.
		MenuFD.click(d.getContentPane(), "OK");
		assertEquals("Greska kod dodavanja  !!", MenuFD.dialog().trim());
		// This expects no counter 460 for the year of the entered date, so it holds only while no
		// such tbroj row exists.
		assertEquals(Fun.Convert("Brojač za godinu 2026 nije prijavljen. Molimo da u Matičnima prijavite Broj dokumenta 460 za određenu godinu"), d.poruka.getText());
	}

	@Test
	void booksACostUnderTheNextNumberOfCounter460() throws Exception {
		int broj = 97001;
		// The insert runs only when no counter exists; an update count of 1 means this test
		// created it, and brojac tells finally to delete it rather than restore it.
		boolean brojac = sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) select 1, 2026, 460, 0, ?"
				+ " where not exists (select 1 from tbroj where poduzece = 1 and godina = 2026 and sifdok = 460)", broj) == 1;
		try {
			// The current number is read whether the counter was just created or already existed,
			// and the booking has to take exactly this number.
			broj = Integer.parseInt(MenuFD.one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 460"));
			Iu03p02_1 d = InuFD.dodavanje(Fun.Convert("Raspored direktnog tro{ka"), Iu03p02.class, Iu03p02_1.class);
			trosak(d, PARTNER + "", "5", 500);
			assertEquals(Fun.Convert("Podaci a`urirani"), d.poruka.getText());
			assertEquals(broj + "", d.w_redbru.getText().trim());
			// Five columns are joined into one string so a single query checks date, partner,
			// description, amount and investment.
			assertEquals("2026-02-01|98710|Trosak 9871|500.0000|9871", MenuFD.one(con, "select datfak||'|'||sifpart||'|'||opis||'|'||iznos||'|'||sifrai"
					+ " from i_tufainv where poduzece = 1 and godina = 2026 and redbru = ?", broj));
			// the split by source, then the statement number
			assertEquals(List.of("1|500.0000|9871|0", "2|500.0000|9871|5"), MenuFD.rows(con, "select oznaka, iznos, sifizv, broizv"
					+ " from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ? order by brsta", broj));
			// After booking, the counter has moved on by one.
			assertEquals(broj + 1 + "", MenuFD.one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 460"));
		} finally {
			// The booked rows are removed by number; then the counter is either dropped, when this
			// test created it, or set back to the number read before booking.
			sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", broj);
			sql(con, "delete from i_tufainv where poduzece = 1 and godina = 2026 and redbru = ?", broj);
			if (brojac) sql(con, "delete from tbroj where poduzece = 1 and godina = 2026 and sifdok = 460");
			else sql(con, "update tbroj set broj = ? where poduzece = 1 and godina = 2026 and sifdok = 460", broj);
		}
	}

	/** A direct cost booked as Iu03p02_1 books it: number 97002 on investment, source and partner 9702 of its own. */
	private void knjizi() throws Exception {
		// Clearing first keeps leftovers of a failed run from colliding with these inserts.
		brisiKnjizenje();
		sql(con, "insert into i_tinvest (poduzece, sifrai, nazivi) values (1, ?, 'Investicija 9702')", MOJ);
		sql(con, "insert into i_tizfin (poduzece, sifizf, nazfin) values (1, ?, 'Izvor 9702')", MOJ);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'Partner 97002')", MOJ_PARTNER);
		sql(con, "insert into i_tufainv (poduzece, godina, oj, redbru, datfak, sifpart, opis, iznos, rjeseno, sifrai, sifugo, investicija, rjesenoi)"
				+ " values (1, 2026, 0, ?, '2026-02-01', ?, 'Trosak 97002', 500, 8, ?, 'AN98', 1, 8)", BROJ, MOJ_PARTNER, MOJ);
		String izvor = "insert into i_tufaizvor (poduzece, oj, godina, redbru, sifizv, iznos, oznaka, datum, broizv, brsta, dirtros)"
				+ " values (1, 0, 2026, ?, ?, 500, ?, '2026-02-01', ?, ?, 1)";
		// Two source rows, mark 1 with statement 0 and mark 2 with statement 5, the same shape the
		// booking test expects the dialog to write.
		sql(con, izvor, BROJ, MOJ, 1, 0, 1);
		sql(con, izvor, BROJ, MOJ, 2, 5, 2);
	}

	private void brisiKnjizenje() throws Exception {
		// Split rows go before the cost they belong to, then partner, source and investment.
		sql(con, "delete from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", BROJ);
		sql(con, "delete from i_tufainv where poduzece = 1 and godina = 2026 and redbru = ?", BROJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", MOJ_PARTNER);
		sql(con, "delete from i_tizfin where poduzece = 1 and sifizf = ?", MOJ);
		sql(con, "delete from i_tinvest where poduzece = 1 and sifrai = ?", MOJ);
	}

	@Test
	void stampaListsTheBookedCosts() throws Exception {
		knjizi();
		try {
			Set<File> before = MenuFD.pdfs();
			InuFD.start(Fun.Convert("Raspored direktnog tro{ka"));
			MenuFD.click(window(Iu03p02.class), Fun.Convert("[tampa"));
			String text = MenuFD.report(before);
			// the amount in the number format of the JVM's locale
			assertTrue(text.contains("2026 " + BROJ + " 97002 Partner 97002 9702 Investicija 9702 5 01.02.2026 "
					+ new java.text.DecimalFormat("###,###,##0.00").format(500)), text);
		} finally {
			brisiKnjizenje();
		}
	}

	@Test
	void brisanjeDeletesTheSelectedCost() throws Exception {
		knjizi();
		try {
			InuFD.start(Fun.Convert("Raspored direktnog tro{ka"));
			Iu03p02 l = window(Iu03p02.class);
			edt(() -> {
				// Model column 1 is converted to its view index, so the row holding BROJ is still
				// found if the columns are reordered.
				for (int i = 0; i < l.jt.getRowCount(); i++)
					if ((BROJ + "").equals(String.valueOf(l.jt.getValueAt(i, l.jt.convertColumnIndexToView(1))).trim())) l.jt.setRowSelectionInterval(i, i);
			});
			// The answer is set before the press so that the confirmation Brisanje asks for gets
			// Da.
			MenuFD.answer("Da");
			press(l, "Brisanje");
			assertNull(MenuFD.one(con, "select opis from i_tufainv where poduzece = 1 and godina = 2026 and redbru = ?", BROJ));
			// The cost and its split rows are both gone.
			assertNull(MenuFD.one(con, "select iznos from i_tufaizvor where poduzece = 1 and godina = 2026 and redbru = ?", BROJ));
		} finally {
			brisiKnjizenje();
		}
	}

	@Test
	void ispravakChangesTheSelectedCost() throws Exception {
		knjizi();
		try {
			InuFD.start(Fun.Convert("Raspored direktnog tro{ka"));
			Iu03p02 l = window(Iu03p02.class);
			edt(() -> {
				for (int i = 0; i < l.jt.getRowCount(); i++)
					if ((BROJ + "").equals(String.valueOf(l.jt.getValueAt(i, l.jt.convertColumnIndexToView(1))).trim())) l.jt.setRowSelectionInterval(i, i);
			});
			press(l, "Ispravak");
			Iu03p02_1 d = window(Iu03p02_1.class);
			edt(() -> d.w_opis.setText("Ispravljen 97002"));
			press(d, "OK");
			assertEquals(Fun.Convert("Podaci a`urirani"), d.poruka.getText());
			// Only the description changes; the amount stays 500.
			assertEquals("Ispravljen 97002|500.0000", MenuFD.one(con, "select opis||'|'||iznos from i_tufainv where poduzece = 1 and godina = 2026 and redbru = ?", BROJ));
		} finally {
			brisiKnjizenje();
		}
	}
}
