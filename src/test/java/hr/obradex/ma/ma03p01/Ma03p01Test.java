/*
 * Opens the stock reports, the partner screens and order creation of the ma programs through
 * OStart with the session S, presses the print button and checks the printed text. setUp seeds
 * Materijalno's data and tearDown closes the windows, clears Ma01p05's static filter and removes
 * the data again. The figures follow from that data: A1 takes 15 in for 80.00 and gives 5 out for
 * 27.00, and A2 takes 4 in for 10.00 and gives 1 out for 2.50. Where a screen finds nothing it
 * answers with a message, which refused reads before it drops the PDFs made meanwhile.
 */
package hr.obradex.ma.ma03p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Materijalno.S;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ma.ma01p05.Ma01p05;
import hr.obradex.ma.ma01p05.Ma01p05_1;
import hr.obradex.ma.ma01p05.Ma01p05_7;
import hr.obradex.ma.ma02p01.Ma02p01;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.Materijalno;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.OStart;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The stock reports and the partner screens of the master-data variant (ma) from their mains, on the data of Materijalno. */
class Ma03p01Test {

	/**
	 * The print button's label, run through Fun.Convert and used to find the button by its text.
	 */
	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Materijalno.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		// sql_where is static, so a filter set by one test would otherwise reach Ma01p05 in the
		// next.
		Ma01p05.sql_where = "";
		Materijalno.clean(con);
		con.close();
	}

	static String print(JFrame f) throws Exception {
		// Runs of whitespace become one space, so expected lines match however the print breaks
		// them.
		return MpvpMenu.print(() -> press(f, STAMPA)).replaceAll("\\s+", " ");
	}

	/** Presses Štampa where the report refuses, and gives its message. */
	static String refused(JFrame f) throws Exception {
		// Records the PDFs already there, so dropPdfs can remove those made by this click.
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		// The screen answers with a dialog, whose text is the result.
		String msg = dialog();
		MenuFD.dropPdfs(before);
		return msg;
	}

	@Test
	void stanjeZalihaIsWhatCameInLessWhatWentOutAtTheAveragePrice() throws Exception {
		// A1: 15 in, 5 out, 10 left valued (80 - 27) = 53.00; A2: 4 in, 1 out, 3 left at 2.50
		OStart.main(() -> Ma03p01.main(S));
		String text = print(window(Ma03p01.class));
		// 5.30 is the value 53.00 over the 10 left; 53.00 plus A2's 7.50 gives the 60.50 total.
		assertTrue(text.contains("S T A N J E Z A L I H A") && text.contains("A1 Boja bijela L 10.00 5.30 53.00"), text);
		assertTrue(text.contains("A2 Kist KOM 3.00 2.50 7.50") && text.contains("SVEUKUPNO: 60.50"), text);

		// Ma03p11 prints the same stock as of a date.
		OStart.main(() -> Ma03p11.main(S));
		Ma03p11 f = window(Ma03p11.class);
		text = print(f);
		assertTrue(text.contains("A1 Boja bijela L 10.00 5.30 53.00") && text.contains("SVEUKUPNO: 60.50"), text);
		// a day before the first receipt there is nothing in stock
		edt(() -> f.w_datum.setValue(Fun.Str2Date("01/02/" + Materijalno.GOD, "dd/MM/yyyy")));
		// With nothing in stock the print is refused.
		assertTrue(refused(f).contains("Nema podataka za listanje."));
	}

	@Test
	void rekapitulacijaIzlazaSumsTheIssuesOfThePeriod() throws Exception {
		OStart.main(() -> Ma03p02.main(S));
		Ma03p02 f = window(Ma03p02.class);
		String text = print(f);
		// Out are 5.00 of A1 for 27.00 and 1.00 of A2 for 2.50, 29.50 in all.
		assertTrue(text.contains("REKAPITULACIJA IZLAZA") && text.contains("A1 Boja bijela L 5.00 27.00"), text);
		assertTrue(text.contains("A2 Kist KOM 1.00 2.50") && text.contains("SVEUKUPNO: 29.50"), text);
		// only the second issue note is in May
		edt(() -> f.w_datum.setValue(Fun.Str2Date("01/04/" + Materijalno.GOD, "dd/MM/yyyy")));
		text = print(f);
		// From 1 April only the May issue note counts: 2.00 of A1 for 12.00.
		assertTrue(text.contains("A1 Boja bijela L 2.00 12.00") && !text.contains("Kist") && text.contains("SVEUKUPNO: 12.00"), text);
	}

	@Test
	void karticaArtiklaRunsTheStockAfterEachDocument() throws Exception {
		OStart.main(() -> Ma03p03.main(S));
		String text = print(window(Ma03p03.class));
		assertTrue(text.contains("K A R T I C A A R T I K L A") && text.contains("Artikal A1 Boja bijela"), text);
		// The dates carry the session's year, S[4]; after the receipt of 10 at 5.00 the stock is
		// 10.00, and after issuing 3 it is 7.00.
		assertTrue(text.contains("1 01.03.2026 9291 Dobavljac d.o.o. 10.00 5.00 50.00 10.00".replace("2026", S[4])), text);
		assertTrue(text.contains("1 10.03.2026 9292 Kupac d.o.o. R1 3.00 5.00 15.00 7.00".replace("2026", S[4])), text);
		assertTrue(text.contains("2 01.05.2026 9292 Kupac d.o.o. 2.00 6.00 12.00 10.00".replace("2026", S[4])), text);
		// A1's totals: 15.00 in for 80.00, 5.00 out for 27.00.
		assertTrue(text.contains("Ukupno : 15.00 80.00 5.00 27.00") && text.contains("Artikal A2 Kist"), text);
	}

	@Test
	void zbirnaKarticaSumsTheInAndOutOfEachArticle() throws Exception {
		OStart.main(() -> Ma03p04.main(S));
		String text = print(window(Ma03p04.class));
		assertTrue(text.contains("Z B I R N A K A R T I C A") && text.contains("A1 Boja bijela 15.00 80.00 5.00 27.00"), text);
		// Both articles together: 15 + 4 = 19.00 in for 80.00 + 10.00 = 90.00, and 5 + 1 = 6.00
		// out for 29.50.
		assertTrue(text.contains("SVEUKUPNO: 19.00 90.00 6.00 29.50"), text);
	}

	@Test
	void zbirnaKarticaListsOnlyTheArticlesOfTheRange() throws Exception {
		OStart.main(() -> Ma03p04.main(S));
		Ma03p04 f = window(Ma03p04.class);
		// The code range A2 to A2 leaves A1 out, so the total is A2's alone.
		edt(() -> { f.w_odsifart.setValue("A2"); f.w_dosifart.setValue("A2"); });
		String text = print(f);
		assertTrue(text.contains("A2 Kist 4.00 10.00 1.00 2.50") && !text.contains("Boja bijela"), text);
		assertTrue(text.contains("SVEUKUPNO: 4.00 10.00 1.00 2.50"), text);
	}

	@Test
	void rekapitulacijaPrimkiListsTheReceiptsOfThePartner() throws Exception {
		OStart.main(() -> Ma03p05.main(S));
		Ma03p05 f = window(Ma03p05.class);
		String text = print(f);
		assertTrue(text.contains("R E K A P I T U L A C I J A P R I M K I") && text.contains("Partner svi"), text);
		assertTrue(text.contains("Dobavljac d.o.o. D-1 60.00") && text.contains("Kupac d.o.o. D-2 30.00"), text);
		// Two receipts: 60.00 + 30.00 = 90.00.
		assertTrue(text.contains("Ukupno primki: 2 90.00"), text);
		// partner 9291: the first receipt only
		edt(() -> f.w_sifpart.setValue(9291));
		text = print(f);
		// Only D-1 comes from 9291, so the count is 1 and the total 60.00.
		assertTrue(text.contains("Partner 9291 Dobavljac d.o.o.") && !text.contains("D-2") && text.contains("Ukupno primki: 1 60.00"), text);
		// a partner without receipts
		edt(() -> f.w_sifpart.setValue(9299));
		// Partner 9299 has no receipts, so the print is refused.
		assertTrue(refused(f).contains("Nema podataka za listanje po zadanim uvjetima."));
	}

	@Test
	void rekapitulacijaIzdatnicaListsTheIssueNotesOfThePeriod() throws Exception {
		OStart.main(() -> Ma03p06.main(S));
		Ma03p06 f = window(Ma03p06.class);
		String text = print(f);
		assertTrue(text.contains("R E K A P I T U L A C I J A I Z D A T N I C A"), text);
		// Issue note 7 gives 15.00 + 2.50 = 17.50, note 8 gives 12.00, 29.50 together.
		assertTrue(text.contains("Kupac d.o.o. 7 17.50") && text.contains("Kupac d.o.o. 8 12.00") && text.contains("Ukupno izdatnica: 2 29.50"), text);
		// none before March
		edt(() -> f.w_datumdo.setValue(Fun.Str2Date("28/02/" + Materijalno.GOD, "dd/MM/yyyy")));
		// Ending the period on 28 February leaves no issue note.
		assertTrue(refused(f).contains("Nema podataka za listanje po zadanim uvjetima."));
	}

	@Test
	void rekapitulacijaNarudzbiListsTheOrderedArticles() throws Exception {
		OStart.main(() -> Ma03p09.main(S));
		String text = print(window(Ma03p09.class));
		assertTrue(text.contains("REKAPITULACIJA NARUD\u017dBI") && text.contains("A2 Kist KOM 1"), text);
		// 6.00 ordered at 2.50 gives 15.00.
		assertTrue(text.contains("6.00 2.50 15.00") && text.contains("SVEUKUPNO: 15.00"), text);
	}

	@Test
	void rekapitulacijaNarudzbiListsTheChosenWarehouse() throws Exception {
		// the order is in warehouse 1, the session's; warehouse 2 has none
		OStart.main(() -> Ma03p09.main(S));
		Ma03p09 f = window(Ma03p09.class);
		// Warehouse 2 replaces the session's warehouse 1.
		edt(() -> f.w_sifskla.setValue(2));
		assertTrue(refused(f).contains("Nema podataka za listanje."));
	}

	@Test
	void pregledRadnihNalogaSumsEachWorkOrderOfTheRange() throws Exception {
		OStart.main(() -> Ma03p10.main(S));
		Ma03p10 f = window(Ma03p10.class);
		String text = print(f);
		// The default range of work orders is 1 to 40.
		assertTrue(text.contains("P R E G L E D R A D N I H N A L O G A") && text.contains("Radni nalozi od 1 do 40"), text);
		assertTrue(text.contains("Radni nalog 7 A1 Boja bijela L 3.00 15.00 A2 Kist KOM 1.00 2.50 Ukupno radni nalog 7 17.50"), text);
		assertTrue(text.contains("Radni nalog 8 A1 Boja bijela L 2.00 12.00 Ukupno radni nalog 8 12.00 Ukupno 29.50"), text);
		// work orders 9 to 40 gave nothing out
		edt(() -> f.w_odbrojnal.setValue(9));
		// From 9 on nothing was issued, so the print is refused.
		assertTrue(refused(f).contains("Nema podataka za listanje po zadanim uvjetima."));
	}

	@Test
	void popisPartneraPagesOnFromTheLastRowShown() throws Exception {
		// 252 partners: the next page starts at the 200th code
		sql(con, "insert into m_tpartner (poduzece, sifpart, nazpart1) select ?, g, 'P' || g from generate_series(1, 250) g", Materijalno.POD);
		OStart.main(() -> Ma01p05.main(S));
		Ma01p05 f = window(Ma01p05.class);
		// Nap. moves to the next page; the first cell of the table is then read on the EDT.
		press(f, "Nap.");
		JTable t = MenuFD.find(f, JTable.class, x -> true);
		assertEquals("200", MenuFD.onEdt(() -> String.valueOf(t.getValueAt(0, 0)).trim()));
	}

	@Test
	void slijedeciWithAnEmptyCodeAndNoCounterOfTheYearReturns() throws Exception {
		OStart.main(() -> Ma01p05.main(S));
		press(window(Ma01p05.class), "Dodavanje");
		Ma01p05_1 f = window(Ma01p05_1.class);
		// Leaves the code empty.
		type(f, "w_sifpart", null);
		CountDownLatch done = new CountDownLatch(1);
		click(f, Fun.Convert("Slijede}i"));
		// The countDown is queued behind the click, so it runs only once the EDT is free again.
		SwingUtilities.invokeLater(done::countDown);
		// After five seconds false means Slijedeći is still running.
		boolean returned = done.await(5, TimeUnit.SECONDS);
		try {
			// a counter row lets a looping Slijedeći end, so the screens after this test still run
			if (!returned) sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 101, 0, 0)", Materijalno.POD, Materijalno.GOD);
			// Once the counter row is in, the search can end, so this wait returns.
			done.await();
			assertTrue(returned, "Slijede\u0107i keeps looking for a code");
			// The code field is still empty afterwards.
			assertEquals("", f.w_sifpart.getText().trim());
		} finally {
			// Removes the counter rows of POD, the one inserted above included.
			sql(con, "delete from tbroj where poduzece = ?", Materijalno.POD);
		}
	}

	@Test
	void promjenaSifrePartneraSaysSoWhenTheOldCodeIsNotThere() throws Exception {
		OStart.main(() -> Ma01p05_7.main(S));
		Ma01p05_7 f = window(Ma01p05_7.class);
		type(f, "w_sifpart", 9299);
		type(f, "w_sifpart1", 9298);
		// Old code 9299 does not exist, so the change to 9298 fails with the message.
		press(f, "OK");
		MenuFD.awaitText(f, "poruka", Fun.Convert("Mijenjanje neuspje{no => partner sa tom {ifrom ne postoji"));
	}

	@Test
	void narudzbaIzPrimkeTakesNoNumberItsCounterDoesNotAdvance() throws Exception {
		// the order counter (393) of the year is there under unit 1 only, which the update after the order does not move
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (?, ?, 393, 1, 5)", Materijalno.POD, Materijalno.GOD);
		try {
			OStart.main(() -> Ma02p01.main(S));
			Ma02p01 f = window(Ma02p01.class);
			// KreirajNarudzbu("1") runs on the EDT, and the BMException it throws comes back
			// through onEdt.
			BMException e = assertThrows(BMException.class, () -> MenuFD.onEdt(() -> f.KreirajNarudzbu("1")));
			// The message names counter 393.
			assertTrue(e.getMessage().contains("(393) nije prijavljen"), e.getMessage());
		} finally {
			// Removes POD's counter rows even when an assertion fails.
			sql(con, "delete from tbroj where poduzece = ?", Materijalno.POD);
		}
	}
}
