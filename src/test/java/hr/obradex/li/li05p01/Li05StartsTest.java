package hr.obradex.li.li05p01;

import static hr.obradex.mpvp.maticni.MenuFD.await;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.sql.Connection;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The purchase-book tax programs of li05p01 that no menu opens, each from its main with the session
 * of the book OAcc.OJ: the trial runs, the real tax runs (they number the run in tobrada_li and
 * mark its invoices) and their undo, the recapitulations and lists, on the two invoices of
 * OAcc.seedLi.
 */
class Li05StartsTest {

	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		seedLi(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		cleanLi(con);
		con.close();
	}

	/** Starts the program, enters the period of the year (and the runs 0 to 99, or those given) and prints. */
	private static String pdf(GkAcc.Program main, Class<? extends Window> cls, String button, Object... polja) throws Exception {
		start(main);
		Window w = window(cls);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"), "w_odobrade", 0, "w_doobrade", 99, "w_odobr", 0, "w_doobr", 99,
				"w_brobrod", 0, "w_brobrdo", 99);
		polja(w, polja);
		return print(() -> press(w, button));
	}

	/** A tax run 7 of the whole year that took both invoices. */
	private void obrada7() throws Exception {
		sql(con, "insert into tobrada_li (poduzece, oj, godina, broobr, datumod, datumdo, oznaka) values (1, ?, ?, 7, ?::date, ?::date, 1)", OJ, GODINA,
				GODINA + "-01-01", GODINA + "-12-31");
		sql(con, "update tufa set broobr = 7 where poduzece = 1 and oj = ?", OJ);
	}

	private String broobr(int redbru) throws Exception {
		return one(con, "select broobr from tufa where poduzece = 1 and oj = ? and godina = ? and redbru = ?", OJ, GODINA, redbru);
	}

	@Test
	void probniObracuniListTheInvoicesOfNoRunAndWriteNothing() throws Exception {
		String t = pdf(Li05p30::main, Li05p30.class, STAMPA);
		assertTrue(t.contains("Probni obra\u010dun poreza") && t.contains("OACC ulazna 1") && t.contains("OACC ulazna 2")
				&& t.contains("Ukupno : 0.00 0.00 1,500.00 1,875.00 375.00"), t);
		// the craftsmen's trial takes an invoice only once it is paid (rjeseno 8)
		t = pdf(Li05p33::main, Li05p33.class, STAMPA);
		assertTrue(t.contains("OACC ulazna 2") && !t.contains("OACC ulazna 1"), t);
		assertEquals("0", one(con, "select count(*) from tobrada_li where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void probniObracunCountsAnInvoiceWithoutKindOnceInTheRecap() throws Exception {
		sql(con, "update tufa set vrprom = 0 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		String t = pdf(Li05p30::main, Li05p30.class, STAMPA);
		// the invoice goes to the first kind, and the total takes it once
		assertTrue(t.contains("20/5 Ukupno 0.00 0.00 0.00 0.00 0.00 0.00 1,500.00 375.00 0.00 0.00 1,500.00 375.00"), t);
	}

	@Test
	void r2PoObradamaAddsThe23PercentPartOnce() throws Exception {
		sql(con, "update tpartner set tipira = 2 where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "update tufa set osnov = 0, pdvodbi = 0, osnov23 = 1000, pdv23 = 230, iznospl = 1230 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		obrada7();
		String t = pdf(Li05p22::main, Li05p22.class, STAMPA, "w_odobrade", 7, "w_doobrade", 7);
		// the 23 % base and tax are in their own columns: the row and the total add them once
		assertTrue(t.contains("OACC Dobavljac 1,000.00 230.00 1,230.00") && t.contains("1,500.00 355.00 1,855.00"), t);
	}

	@Test
	void r2PoObradamaTotalsTheInvoicesWithAReceipt() throws Exception {
		sql(con, "update tpartner set tipira = 2 where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "update tufa set primka = 92711 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		obrada7();
		String t = pdf(Li05p22::main, Li05p22.class, STAMPA, "w_odobrade", 7, "w_doobrade", 7);
		// only UF 1 came with a receipt
		assertTrue(t.contains("UKUPNO PO PRIMKAMA 1,000.00 250.00 1,250.00"), t);
	}

	@Test
	void proporcionalnaMetodaTakesTheGeneralRateVat() throws Exception {
		// UF 2 is paid and has its VAT in the general column (pdvodbi) only
		String t = pdf(Li05p39::main, Li05p39.class, STAMPA);
		assertTrue(t.contains("OACC ulazna 2"), t);
	}

	@Test
	void obracunPorezaNumbersTheRunMarksItsInvoicesAndRefusesTheSameStartTwice() throws Exception {
		String t = pdf(Li05p31::main, Li05p31.class, STAMPA);
		assertTrue(t.contains("Obra\u010dun poreza - obrada 1") && t.contains("OACC ulazna 1") && t.contains("OACC ulazna 2"), t);
		assertEquals(GODINA + "-01-01|" + GODINA + "-12-31|1",
				String.join("|", rows(con, "select datumod, datumdo, oznaka from tobrada_li where poduzece = 1 and oj = ? and godina = ? and broobr = 1", OJ, GODINA)));
		assertEquals("1", broobr(1));
		assertEquals("1", broobr(2));

		// the same start date again is refused and nothing more is written
		start(Li05p31::main);
		Li05p31 w = window(Li05p31.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		press(w, STAMPA);
		assertEquals(Fun.Convert("Ve\u0107 postoji obrada sa tim datumom"), ((JLabel) field(w, "poruka")).getText().trim());
		assertEquals("1", one(con, "select count(*) from tobrada_li where poduzece = 1 and oj = ?", OJ));

		// the repeated recapitulation reads the run back
		t = pdf(Li05p32::main, Li05p32.class, "Ok");
		assertTrue(t.contains("OACC ulazna 1") && t.contains("OACC ulazna 2"), t);

		// Poništavanje zadnje obrade takes the run back
		SwingUtilities.invokeLater(() -> Li05p42.main(S.clone()));
		// the question names the run; its first button is Da
		String pitanje = dialog();
		assertTrue(pitanje.contains("stvarno poni"), pitanje);
		String poruka = dialog();
		assertTrue(poruka.contains(Fun.Convert("Obrada uspje{no poni{tena.")), poruka);
		assertEquals("0", one(con, "select count(*) from tobrada_li where poduzece = 1 and oj = ?", OJ));
	}

	@Test
	void obracunZaObrtnikeTakesOnlyThePaidInvoices() throws Exception {
		String t = pdf(Li05p34::main, Li05p34.class, STAMPA);
		assertTrue(t.contains("Obra\u010dun poreza za obrtnike - obrada 1") && t.contains("OACC ulazna 2") && !t.contains("OACC ulazna 1"), t);
		assertEquals("0", broobr(1));
		assertEquals("1", broobr(2));
		t = pdf(Li05p35::main, Li05p35.class, "Ok");
		assertTrue(t.contains("OACC ulazna 2"), t);
	}

	@Test
	void proporcionalnaMetodaTakesThePaidShareAndItsPayments() throws Exception {
		// UF 1 as a 25 % invoice of the old columns, 500.00 of its 1,250.00 paid
		sql(con, "update tufa set osnov = 0, pdvodbi = 0, osnov25 = 1000, pdv25 = 250 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 1, 1, 92702, ?::date, 500)", OJ, GODINA,
				GODINA + "-03-20");
		String trial = pdf(Li05p39::main, Li05p39.class, STAMPA);
		assertTrue(trial.contains("OACC ulazna 1") && trial.contains("400.00") && trial.contains("100.00"), trial);
		String t = pdf(Li05p40::main, Li05p40.class, STAMPA);
		assertTrue(t.contains("po proporcionalnoj metodi - obrada 1") && t.contains("OACC ulazna 1"), t);
		assertEquals("1", broobr(1));
		assertEquals("1", one(con, "select broobrd from tufup where poduzece = 1 and oj = ? and veza = 1", OJ));
		// the repeated recapitulation by the payments of the run
		t = pdf(Li05p41::main, Li05p41.class, "Ok");
		assertTrue(t.contains("OACC ulazna 1"), t);
	}

	@Test
	void kontrolnaListaShowsOnlyInvoicesWhosePartsDoNotGiveTheAmount() throws Exception {
		// UF 1 booked 10.00 short of its parts; UF 2 is right
		sql(con, "update tufa set iznospl = 1260 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		String t = pdf(Li05p23::main, Li05p23.class, "Ok");
		assertTrue(t.contains("OACC ulazna 1") && t.contains("1,260.00 1,250.00 10.00") && !t.contains("OACC ulazna 2"), t);
		// within the allowed difference nothing is listed
		start(Li05p23::main);
		Li05p23 w = window(Li05p23.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"), "w_brobrod", 0, "w_brobrdo", 99, "w_razlika", 10.0);
		t = print(() -> press(w, "Ok"));
		assertFalse(t.contains("OACC ulazna"), t);
	}

	@Test
	void listsOfInvoicesWithReceiptsAndTheBook() throws Exception {
		assertTrue(pdf(Li05p19::main, Li05p19.class, STAMPA).contains("Fakture sa primkama"));
		assertTrue(pdf(Li05p21::main, Li05p21.class, STAMPA).contains("Fakture sa ulaznom kalkulacijom"));
		assertTrue(pdf(Li05p45::main, Li05p45.class, STAMPA).contains("OACC Dobavljac 1,000.00 250.00 1,250.00"));
		assertTrue(pdf(Li05p28::main, Li05p28.class, "Ok").contains("OACC Dobavljac 12345678903"));
		assertTrue(pdf(Li05p29::main, Li05p29.class, "Ok").contains("UKUPNO : 0.00 0.00 1,500.00 1,875.00 375.00"));
		assertTrue(pdf(Li05p44::main, Li05p44.class, "Ok").contains("OACC ulazna 2"));
		assertTrue(pdf(Li05p37::main, Li05p37.class, "Ok").contains("URA / IRA"));
	}

	@Test
	void r2ListsTakeThePartnersOfTheSecondKind() throws Exception {
		sql(con, "update tpartner set tipira = 2 where poduzece = 1 and sifpart = ?", PARTNER);
		String t = pdf(Li05p25::main, Li05p25.class, "Ok");
		assertTrue(t.contains("OACC Dobavljac 500.00 125.00 625.00 0 20-04-"), t);
		obrada7();
		assertTrue(pdf(Li05p20::main, Li05p20.class, STAMPA, "w_odobrade", 7, "w_doobrade", 7).contains("OACC Dobavljac"));
		assertTrue(pdf(Li05p22::main, Li05p22.class, STAMPA, "w_odobrade", 7, "w_doobrade", 7).contains("OACC Dobavljac"));
	}

	@Test
	void obradaPdvaListsTheRuns() throws Exception {
		obrada7();
		start(Li05p24::main);
		Li05p24 w = window(Li05p24.class);
		assertEquals("7", w.jt.getValueAt(0, 1).toString().trim());
	}

	@Test
	void obrazacUraWritesTheBookAsXml() throws Exception {
		java.io.File xml = java.io.File.createTempFile("OACC_UR", ".xml");
		xml.delete();
		obrada7();
		try {
			start(Li05p43::main);
			Li05p43 w = window(Li05p43.class);
			polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"), "w_sifpartp", PARTNER, "w_sifpartps", 0);
			edt(() -> {
				w.w_oibp.setText("12345678903");
				w.w_nazivp.setText("OACC Obveznik");
				w.w_mjestop.setText("Zagreb");
				w.w_ulicap.setText("Ilica");
				w.w_kbrp.setText("1");
				w.w_ime.setText("Ana");
				w.w_prezime.setText("Horvat");
			});
			hr.obradex.test.MpStart.saveAs(xml);
			click(w, "Ok");
			String[] x = { "" };
			await(() -> {
				try {
					x[0] = new String(java.nio.file.Files.readAllBytes(xml.toPath()), "UTF-8");
				} catch (Exception e) {
					return false;
				}
				return x[0].contains("</ObrazacURA>");
			}, "UR-a XML");
			String tijelo = x[0].substring(x[0].indexOf("<Tijelo>"));
			assertTrue(tijelo.contains("OACC Dobavljac") && tijelo.contains("1250.00"), tijelo);
		} finally {
			xml.delete();
			sql(con, "delete from tuserprop where username = 'admin' and prog = 'Li05p43'");
		}
	}

	/** Li05p01, the trial tax calculation. */
	@Test
	void recapCountsAnInvoiceOfKindZeroOnceUnderKindOne() throws Exception {
		sql(con, "update tufa set vrprom = 0 where poduzece = 1 and oj = ?", OJ);
		start(Li05p01::main);
		Li05p01 w = window(Li05p01.class);
		polja(w, "w_datumdo", datum("12-31"));
		String t = print(() -> press(w, Fun.Convert("\u0160tampa")));
		// the recap books both under kind 1, and its total counts them once
		assertTrue(t.contains("primljenim 0.00 0.00 0.00 0.00 0.00 0.00 1,500.00 375.00") && !t.contains("3,000.00"), t);
	}

	/** Li05p09, the purchase book with VAT. */
	@Test
	void sortByPaymentDateListsTheTenPercentAmounts() throws Exception {
		sql(con, "update tufa set osnov = 0, pdvodbi = 0, osnov10 = 500, pdv10 = 65, iznospl = 565 where poduzece = 1 and oj = ? and redbru = 2", OJ);
		start(Li05p09::main);
		Li05p09 w = window(Li05p09.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		edt(() -> w.button3.setSelected(true));
		String t = print(() -> press(w, "Ok"));
		// UF 2 is a 10 % invoice: its base and tax are on the recap's 10/13 % line
		assertTrue(t.contains("primljenim ra\u010dunima 500.00 65.00 1,000.00 250.00"), t);
	}
}
