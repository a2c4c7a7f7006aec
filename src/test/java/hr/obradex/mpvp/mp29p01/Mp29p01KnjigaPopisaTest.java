/*
 * Drives the Knjiga popisa screens of the Maticni menu for shop 96: the book list Mp29p01, its
 * search Mp29p01_8, the new-day entry Mp29p01_1 and three till-sales recaps. setUp adds two
 * payment kinds and two till sales, and the tests add book, IRA and counter rows. tearDown deletes
 * all of them by shop and program before closing the connection. Windows are found by class with
 * window, buttons by label with gumb, and clicks run on the event thread through edt.
 */
package hr.obradex.mpvp.mp29p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Maticni > Maloprodaja > Knjiga popisa of shop 96: the book (trgok) searched by posting date, and
 * the recaps of the till sales of January 2026 (tpluret: 2 pieces for 30.00 on the 20th paid with
 * 961, 1 piece for 15.00 on the 21st paid with 962, both on till 96).
 */
class Mp29p01KnjigaPopisaTest {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		// Payment kinds 961 and 962 are named so the recaps can print them; tearDown deletes them
		// by code.
		sql(con, "insert into tvrplac (poduzece, sifplac, nazplac) values (1, 961, 'Gotovina H9'), (1, 962, 'Kartica H9')");
		// Two sales of article 96001 on till 96: 2 pieces for 30 on Z 1 of the 20th, and 1 piece
		// for 15 on Z 2 of the 21st. Every recap therefore totals 3 pieces and 45.00.
		sql(con, "insert into tpluret (poduzece, siftrg, godina, plu, sifart, kolicina, vrijednost, datz, z, sifkasa, sifplac, brrac) values "
				+ "(1, 96, 2026, '96001', 96001, 2, 30, '2026-01-20', 1, 96, 961, 1), (1, 96, 2026, '96001', 96001, 1, 15, '2026-01-21', 2, 96, 962, 2)");
	}

	@AfterEach
	void tearDown() throws Exception {
		closeAll();
		MpvpMenu.clean(con);
		sql(con, "delete from trgok where poduzece = 1 and siftrg = 96");
		sql(con, "delete from tira where poduzece = 1 and oj = 96");
		sql(con, "delete from tchk where poduzece = 1 and program = 'Mp29p01'");
		sql(con, "delete from tvrplac where poduzece = 1 and sifplac in (961, 962)");
		con.close();
	}

	@Test
	void trazenjeListsTheBookOfTheDates() throws Exception {
		// Two book rows, redbr 1 in January and redbr 2 in February; only the first falls inside
		// the January search.
		sql(con, "insert into trgok (poduzece, godina, siftrg, redbr, datknjiz, zo, mpvrije) values (1, 2026, 96, 1, '2026-01-10', 1, 100),"
				+ " (1, 2026, 96, 2, '2026-02-10', 1, 200)");
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Knjiga popisa", "Održavanje knjige popisa");
		Mp29p01 knjiga = window(Mp29p01.class);
		// Before the search the list's first row is redbr 2; after the January search it must be
		// redbr 1, alone.
		assertEquals("2", Mp29p01.jt.getValueAt(0, 0).toString().trim());
		edt(gumb(knjiga, "Traži")::doClick);
		Mp29p01_8 t = window(Mp29p01_8.class);
		// Both bounds are typed as Date objects parsed with the dd/MM/yyyy pattern.
		type(t, "w_datumod", Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
		type(t, "w_datumdo", Fun.Str2Date("31/01/2026", "dd/MM/yyyy"));
		edt(gumb(t, "Ok")::doClick);
		assertEquals("1", Mp29p01.jt.getValueAt(0, 0).toString().trim());
		assertEquals(1, Mp29p01.jt.getRowCount());
	}

	@Test
	void aNewDayIsBookedWithTheInvoiceOfItsSave() throws Exception {
		// Shop 96 gets ira 96, a tchk IRA row for Mp29p01 at status 1 and a tbroj counter for
		// document 600 at 7, so the new day's IRA is expected to take number 7.
		sql(con, "update ttrgovin set ira = 96 where poduzece = 1 and siftrg = 96");
		sql(con, "insert into tchk (poduzece, program, redni, opis, status) values (1, 'Mp29p01', 1, 'IRA', 1)");
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 600, 96, 7)");
		// Till 1 of shop 96, the till typed into w_sifkasa below.
		sql(con, "insert into tkase (poduzece, siftrg, sifkasa, naziv_kase) values (1, 96, 1, 'Kasa 96')");
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Knjiga popisa", "Održavanje knjige popisa");
		edt(gumb(window(Mp29p01.class), "Novi promet")::doClick);
		Mp29p01_1 unos = window(Mp29p01_1.class);
		type(unos, "w_datum", Fun.Str2Date("20/01/2026", "dd/MM/yyyy"));
		type(unos, "w_sifkasa", 1);
		type(unos, "w_sifplac", 961);
		type(unos, "w_iznos", 45.0);
		edt(gumb(unos, "Ok")::doClick);
		// The IRA row is keyed by redbri 7, the counter's value, and holds the typed 45; book row
		// redbr 1 then refers to it by that number.
		assertEquals("45.0000", one(con, "select iznos from tira where poduzece = 1 and oj = 96 and redbri = 7"));
		assertEquals("7", one(con, "select ira from trgok where poduzece = 1 and siftrg = 96 and redbr = 1"));
	}

	@Test
	void aWrongDateIsRefused() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Knjiga popisa", "Održavanje knjige popisa");
		edt(gumb(window(Mp29p01.class), "Traži")::doClick);
		Mp29p01_8 t = window(Mp29p01_8.class);
		// Day 35 and month 13 make the date invalid; setText puts the raw text into the field
		// instead of a Date.
		edt(() -> t.w_datumod.setText("35/13/2026"));
		edt(gumb(t, "Ok")::doClick);
		assertEquals("Neispravan datum", t.poruka.getText());
		// After the refusal, the search window stays open with the message in poruka.
		assertTrue(t.isShowing());
	}

	/**
	 * Each case names a menu item, the screen class it opens and a line expected in its print. The
	 * day recap shows the 21st with 1.00 and 15.00. The detailed recap shows the 20th with payment
	 * 961, till 96, 2.00 and 30.00. The kind recap shows payment 962.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"Rekapitulacija prometa po danima|Mp29p01_10|21.01.2026 1.00 15.00",
			"Rekapitulacija prometa po danima - detaljno|Mp29p01_11|20.01.2026 961 Gotovina H9 96 2.00 30.00",
			"Rekapitulacija prometa po vrstama prometa|Mp29p01_12|21.01.2026 962 Kartica H9 1.00 15.00"})
	void theRecapSumsTheTillSales(String item, String ekran, String red) throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Knjiga popisa", item);
		// The screen class is loaded by name from the mp29p01 package, so ekran must name a Window
		// subclass there or the cast fails.
		Window w = window(Class.forName("hr.obradex.mpvp.mp29p01." + ekran).asSubclass(Window.class));
		type(w, "w_datumod", Fun.Str2Date("01/01/2026", "dd/MM/yyyy"));
		type(w, "w_datumdo", Fun.Str2Date("31/01/2026", "dd/MM/yyyy"));
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		// All three recaps close with the same total, 2 + 1 = 3.00 pieces and 30 + 15 = 45.00.
		assertTrue(pdf.contains(red) && pdf.contains("U K U P N O 3.00 45.00"), pdf);
	}
}
