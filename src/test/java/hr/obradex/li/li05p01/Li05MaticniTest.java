/*
 * Drives the tax-calculation menu of the purchase book on book OJ 922. Each test starts with a
 * supplier and one invoice UF 1 of 1000.00 (base 800.00, input tax 200.00, broobr 0). The
 * razdoblje helpers type a first-quarter interval and print, and obrade types the run range 1 to 1
 * and prints. Trial runs must leave broobr at 0, real runs write tobrada_li and set broobr to the
 * run number, and the cancel item resets both. Tests that print more than once refresh before
 * between reports so each report(before) returns the next new file.
 */
package hr.obradex.li.li05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Obračun poreza, on the book (oj) OJ of company 1: the trial
 * calculation lists the input tax of the invoices not yet in a run, the calculation numbers the
 * run (tobrada_li) and its invoices, the recaps by run and by indicator list them, and the last
 * run is cancelled; the R2 recap lists the invoices outside a run.
 */
class Li05MaticniTest {

	static final int OJ = 922, PARTNER = 922001;
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, pdvbroj) values (1, ?, 'LISK Porezni', ?, '94577403194', 'HR94577403194')", PARTNER, PARTNER);
		// broobr 0 marks the invoice as belonging to no run; the trial and real calculations are
		// checked against this value.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, veza, datknj, datfak, sifpart, opis, datdvo, iznospl, osnov, pdvodbi, indik, vrsta, broobr)"
				+ " values (1, ?, ?, 1, 1, ?::date, ?::date, ?, 'LISK pretporez', ?::date, 1000, 800, 200, 922, 1, 0)",
				GODINA, OJ, GODINA + "-03-02", GODINA + "-03-01", PARTNER, GODINA + "-03-31");
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tufa where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tobrada_li where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tufup where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// tpdvsta, tchk and tbroj hold the VAT item, the switch and the numbering used by
		// obracunWritesItsVatItem; tchk and tbroj are cleared by program and document code rather
		// than by OJ.
		sql(con, "delete from tpdvsta where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tchk where poduzece = 1 and program = 'Li05p03'");
		sql(con, "delete from tbroj where poduzece = 1 and godina = ? and sifdok = 400", GODINA);
		if (before != null) dropPdfs(before);
	}

	private static java.util.Date d(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	/** Starts the item, enters the interval of the first quarter and prints. */
	private String razdoblje(String item, Class<? extends Window> cls) throws Exception {
		MaticniMenu.start(S, item);
		Window f = window(cls);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-03-31"));
		click(f, "Štampa");
		return report(before).replace('\n', ' ');
	}

	/** Starts the item, enters the run interval 1 - 1 and prints. */
	private String obrade(String item, Class<? extends Window> cls) throws Exception {
		MaticniMenu.start(S, item);
		Window f = window(cls);
		type(f, "w_od", 1);
		type(f, "w_do", 1);
		click(f, "Ok");
		return report(before).replace('\n', ' ');
	}

	@Test
	void probniObracunListsTheInputTax() throws Exception {
		String pdf = razdoblje("Probni obračun poreza", Li05p01.class);
		// 800.00 is the invoice's base and 200.00 its input tax, as seeded.
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("800.00") && pdf.contains("200.00"), pdf);
		// The trial leaves broobr at 0, so the invoice is still free for a real run.
		assertEquals("0", one(con, "select broobr from tufa where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void rekapitulacijaPoRacunimaR2() throws Exception {
		// an invoice of an R2 partner (tipira 2) counts once it is paid by the end of the interval
		sql(con, "update tpartner set tipira = 2 where poduzece = 1 and sifpart = ?", PARTNER);
		// The full 1000.00 is paid on 20 March, inside the first-quarter interval that razdoblje
		// types.
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 1, 1, 92201, ?::date, 1000)", OJ, GODINA, GODINA + "-03-20");
		String pdf = razdoblje("Rekapitulacija po računima R2", Li05p11.class);
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("1,000.00"), pdf);
	}

	@Test
	void obracunNumbersTheRunWhichIsListedAndCancelled() throws Exception {
		String pdf = razdoblje("Obračun poreza", Li05p03.class);
		assertTrue(pdf.contains("LISK Porezni"), pdf);
		// The first run gets number 1 and records exactly the interval typed by razdoblje.
		assertEquals(List.of("1|" + GODINA + "-01-01|" + GODINA + "-03-31"), rows(con, "select broobr||'|'||datumod||'|'||datumdo from tobrada_li where poduzece = 1 and oj = ?", OJ));
		assertEquals("1", one(con, "select broobr from tufa where poduzece = 1 and oj = ?", OJ));
		// Runs 1 to 1 select the run just made.
		pdf = obrade("Ponovljena Rekapitulacija predporeza po obradama", Li05p06.class);
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("200.00"), pdf);
		pdf = obrade("Rekapitulacija za povrat poreza po indikatorima", Li05p12.class);
		assertTrue(pdf.contains("922") && pdf.contains("LISK pretporez") && pdf.contains("800.00"), pdf);
		closeAll();
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Obračun poreza", "Poništavanje zadnje obrade - Li");
		// The first dialog names run 1, the one being cancelled; the second confirms the
		// cancellation.
		assertTrue(dialog().contains("1"));
		assertEquals(Fun.Convert("Obrada uspje{no poni{tena."), dialog().trim());
		assertEquals("0", one(con, "select broobr from tufa where poduzece = 1 and oj = ?", OJ));
		// Cancelling removes the run row and returns the invoice's broobr to 0.
		assertEquals("0", one(con, "select count(*) from tobrada_li where poduzece = 1 and oj = ?", OJ));
		// With no run left, a second cancel only reports that there is nothing to undo.
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Obračun poreza", "Poništavanje zadnje obrade - Li");
		assertEquals(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"), dialog().trim());
	}

	@Test
	void obracunWritesItsVatItem() throws Exception {
		// with the company's switch Li05p03/1 the run writes its item of the VAT return (tpdvsta)
		sql(con, "insert into tchk (poduzece, program, redni, status) values (1, 'Li05p03', 1, 1)");
		// The VAT item's redbr comes out as 92201, the number seeded here for document code 400.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 400, 0, 92201)", GODINA);
		sql(con, "update tufa set vrprom = 1 where poduzece = 1 and oj = ?", OJ);
		razdoblje("Obračun poreza", Li05p03.class);
		// input tax 200: p4 = p22 - p32 = -200 and p6 = p4 - p5 = -200, as the item's form checks
		assertEquals("92201|-200.0000|0.0000|-200.0000", one(con, "select redbr||'|'||p4||'|'||p5||'|'||p6 from tpdvsta where poduzece = 1 and oj = ?", OJ));
	}

	/** As razdoblje, for the forms that keep their dates as dd.MM.yyyy. */
	private String razdoblje(String item, Class<? extends Window> cls, String button) throws Exception {
		MaticniMenu.start(S, item);
		Window f = window(cls);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-03-31"));
		click(f, button);
		return report(before).replace('\n', ' ');
	}

	@Test
	void obracunZaObrtnike() throws Exception {
		// a craftsman deducts the input tax of the invoices he has paid (solved, rjeseno 8)
		sql(con, "update tufa set rjeseno = 8 where poduzece = 1 and oj = ?", OJ);
		// The 1000.00 payment on 20 March falls inside the interval, so the paid invoice counts
		// for the craftsman.
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 1, 1, 92201, ?::date, 1000)", OJ, GODINA, GODINA + "-03-20");
		String pdf = razdoblje("Probni obračun poreza za obrtnike", Li05p04.class);
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("800.00") && pdf.contains("200.00"), pdf);
		assertEquals("0", one(con, "select broobr from tufa where poduzece = 1 and oj = ?", OJ));
		// before is refreshed after each report so that the next report(before) returns only the
		// newly printed PDF.
		before = pdfs();
		pdf = razdoblje("Obračun poreza za obrtnike", Li05p05.class);
		assertTrue(pdf.contains("LISK Porezni"), pdf);
		// The real craftsman run numbers the invoice 1, as the standard run does.
		assertEquals("1", one(con, "select broobr from tufa where poduzece = 1 and oj = ?", OJ));
		before = pdfs();
		pdf = obrade("Ponovljena Rekapitulacija predporeza po obradama za obrtnike", Li05p07.class);
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("200.00"), pdf);
	}

	@Test
	void rekapitulacijaZaPovratPorezaPoObradama() throws Exception {
		// A real run is made first so that run 1 exists for the recap to read.
		razdoblje("Obračun poreza", Li05p03.class);
		before = pdfs();
		String pdf = obrade("Rekapitulacija za povrat poreza po obradama", Li05p10.class);
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("800.00"), pdf);
	}

	@Test
	void listanjeKnjigeUraSPdvom() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Obračun poreza", "Listanje knjige UR-a sa PDV-om");
		Window f = window(Li05p09.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-03-31"));
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("800.00") && pdf.contains("200.00"), pdf);
	}

	@Test
	void listanjeFakturaOdDo() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Izvještaji", "Listanje faktura od - do");
		Window f = window(Li05p13.class);
		type(f, "w_od", 1);
		type(f, "w_do", 1);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK pretporez") && pdf.contains("1,000.00"), pdf);
	}

	@Test
	void fakturePogresneGodine() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Obračun poreza", "Listanje faktura sa pogrešnom godinom");
		Window f = window(Li05p02.class);
		// every date of the invoice is in the book's year
		type(f, "w_godinap", GODINA);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(!pdf.contains("LISK pretporez"), pdf);
		before = pdfs();
		// With the previous year typed, the invoice's dates no longer fall in that year, so it is
		// listed.
		type(f, "w_godinap", GODINA - 1);
		click(f, "Ok");
		pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK pretporez"), pdf);
	}

	@Test
	void rekapitulacijePrenesenih() throws Exception {
		// the invoice and its payment were passed to the supplier ledger (autosd)
		sql(con, "update tufa set autosd = 1 where poduzece = 1 and oj = ?", OJ);
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno, autosd) values (1, ?, ?, 1, 1, 92201, ?::date, 1000, 1)", OJ, GODINA,
				GODINA + "-03-20");
		// The three recaps of transferred items print with Štampa; invoice and payment are each
		// 1,000.00.
		String pdf = razdoblje("Rekapitulacija prenesenih faktura", Li05p14.class, "Štampa");
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("1,000.00"), pdf);
		before = pdfs();
		pdf = razdoblje("Rekapitulacija prenesenih uplata", Li05p15.class, "Štampa");
		assertTrue(pdf.contains("LISK Porezni") && pdf.contains("1,000.00"), pdf);
		before = pdfs();
		pdf = razdoblje("Rekapitulacija prenesenih uplata po datumu", Li05p16.class, "Štampa");
		assertTrue(pdf.contains("1,000.00"), pdf);
	}
}
