/*
 * Drives the sk06p01 list and correction forms, plus Sk90p02 of sk90p01, against the customer
 * ledger that seedSk writes before each test and cleanSk removes after it. Most tests start a
 * form's main, find its window, fill its fields with polja, capture the printed report text
 * through print and search that text for expected lines. The correction forms are checked through
 * their poruka label and by reading tkupci back. A test's own extra rows, such as a copy in
 * another unit or a partner address, are written before the form is started so that the form reads
 * them. The connection field is shared: setup opens it and teardown closes it after cleanup.
 */
package hr.obradex.sk.sk06p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The customer-ledger lists of sk06p01 that no menu opens, from their mains, on the ledger of
 * OAcc.seedSk: on 30.06. invoice 1 is 121 days late with 600.00 open, invoice 2 is paid.
 */
class Sk06StartsTest {

	/**
	 * Every print button is looked up by its label after Fun.Convert, so this one converted label
	 * serves all the print tests.
	 */
	static final String STAMPA = Fun.Convert("\u0160tampa");
	/**
	 * Opened fresh for each test by data() and closed by clean(); tests use it to change the
	 * seeded rows and read them back.
	 */
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Runs after the connection exists, since seeding writes through it; every assertion
		// relies on the ledger it leaves.
		seedSk(con);
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed before the rows go, and the connection is closed only after cleanSk,
		// which still writes through it.
		closeAll();
		cleanSk(con);
		con.close();
	}

	/** Starts the program, enters the day 30.06. (or the period of the year) and prints. */
	private static String pdf(GkAcc.Program main, Class<? extends Window> cls, String button) throws Exception {
		start(main);
		Window w = window(cls);
		// Both the day and a whole-year period are set, so one helper serves the forms here that
		// ask for a key day (Sk06p20, Sk06p23) and the one that asks for a period (Sk06p35).
		polja(w, "w_datumd", datum("06-30"), "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		// Returns the text of the report the button prints, which the tests then search with
		// contains.
		return print(() -> press(w, button));
	}

	@Test
	void kasnjenjePoIntervalimaPutsTheOpenLinkIntoItsInterval() throws Exception {
		String t = pdf(Sk06p20::main, Sk06p20.class, STAMPA);
		// Invoice 1 is due 01.03.: 30 days left in March, 30 in April, 31 in May and 30 in June
		// give 121, so its 600.00 open lands only in the last interval column and in the total.
		assertTrue(t.contains("1 01.03." + GODINA + " 121 0.00 0.00 0.00 0.00 600.00 600.00") && t.contains("UKUPNO 0.00 0.00 0.00 0.00 600.00 600.00"), t);
		// Invoice 2, dated 01.05., is paid by 30.06. and must not appear.
		assertFalse(t.contains("01.05." + GODINA), t);
		// "Interval do 3 godine": the same link up to one year late
		start(Sk06p20::main);
		Sk06p20 w = window(Sk06p20.class);
		polja(w, "w_datumd", datum("06-30"));
		// int_god switches the columns to year intervals; 121 days falls under the first of them,
		// up to one year.
		edt(() -> ((JCheckBox) field(w, "int_god")).setSelected(true));
		t = print(() -> press(w, STAMPA));
		assertTrue(t.contains("Do 1 godine 1 - 3 godine Preko 3 godine") && t.contains("121 600.00 0.00 0.00 600.00"), t);
	}

	@Test
	void kasnjenjeOpenOrAllLinksAndZbirno() throws Exception {
		// on 15.03. invoice 1 is 14 days late, invoice 2 not yet booked
		start(Sk06p24::main);
		Sk06p24 w = window(Sk06p24.class);
		polja(w, "w_datumd", datum("03-15"));
		String t = print(() -> press(w, STAMPA));
		// On 15.03. invoice 1 is 14 days past its 01.03. due date, so the 600.00 sits in the
		// second column.
		assertTrue(t.contains("14 0.00 600.00 0.00 0.00 0.00 600.00"), t);
		// all links: the paid invoice 2 too, with nothing open, once the amount range starts at 0
		polja(w, "w_datumd", datum("06-30"), "w_iznosod", 0.0);
		// button2 chooses all links instead of only the open ones; the amount range was opened at
		// 0 above so that the zero-balance invoice 2 passes it.
		edt(() -> ((javax.swing.JRadioButton) field(w, "button2")).setSelected(true));
		t = print(() -> press(w, STAMPA));
		// Invoice 2 is 60 days past 01.05. on 30.06. (30 days in May, 30 in June) and shows zeros
		// since nothing of it is open.
		assertTrue(t.contains("(sve stavke)") && t.contains("2 01.05." + GODINA + " 60 0.00 0.00 0.00 0.00 0.00 0.00"), t);
		t = pdf(Sk06p25::main, Sk06p25.class, STAMPA);
		// Sk06p25 sums per partner: the partner's line carries the 600.00 and no invoice date such
		// as 01.03. is printed.
		assertTrue(t.contains("zbirno") && t.contains(PARTNER + " OACC Kupac 0.00 0.00 0.00 0.00 600.00 600.00") && !t.contains("01.03."), t);
	}

	@Test
	void rekapitulacijaPotrazivanjaByDaysPastDueAndItsCsv() throws Exception {
		String t = pdf(Sk06p23::main, Sk06p23.class, STAMPA);
		// The recapitulations Sk06p23 and Sk06p26 give the same per-partner line as the zbirno
		// list, with all 600.00 in the oldest column.
		assertTrue(t.contains(PARTNER + " OACC Kupac 0.00 0.00 0.00 0.00 600.00 600.00"), t);
		t = pdf(Sk06p26::main, Sk06p26.class, STAMPA);
		assertTrue(t.contains(PARTNER + " OACC Kupac 0.00 0.00 0.00 0.00 600.00 600.00"), t);
		// II, with the partner's address
		sql(con, "update tpartner set ulpart = 'Ilica 927' where poduzece = 1 and sifpart = ?", PARTNER);
		start(Sk06p33::main);
		Sk06p33 w = window(Sk06p33.class);
		polja(w, "w_datumd", datum("06-30"));
		// dodaj_adresu adds the partner's street, set in tpartner just above, after the amount
		// columns.
		edt(() -> ((JCheckBox) field(w, "dodaj_adresu")).setSelected(true));
		t = print(() -> press(w, STAMPA));
		assertTrue(t.contains("OACC Kupac 0.00 0.00 0.00 0.00 600.00 600.00 Ilica 927"), t);
		// an amount range above the debt leaves the partner out
		start(Sk06p23::main);
		Sk06p23 r = window(Sk06p23.class);
		// A lower bound of 601.00 is above the 600.00 owed, so no partner qualifies.
		polja(r, "w_datumd", datum("06-30"), "w_iznosod", 601.0);
		File csv = File.createTempFile("OACC_SK", ".csv");
		// The CSV switch and its target path are fields of the form, set on the event thread
		// before the print is pressed.
		edt(() -> {
			r.bcsv = true;
			r.outFile = csv.getPath();
		});
		MenuFD.click(r, STAMPA);
		// The form answers with a message dialog, read by dialog(), instead of a report.
		assertTrue(MenuFD.dialog().contains("Ne postoje podaci za zadane uvjete."));
		csv.delete();
	}

	@Test
	void otvoreneStavkeAndPrometLists() throws Exception {
		String t = pdf(Sk06p30::main, Sk06p30.class, STAMPA);
		// Open items of the partner: invoice 1 at 1,000.00, and totals of 1,500.00 debit (both
		// invoices) against 900.00 credit.
		assertTrue(t.contains("OACC racun 1 1,000.00") && t.contains("Ukupno partner 1,500.00 900.00"), t);
		// per shop: the shop's name heads the pages
		t = pdf(Sk06p31::main, Sk06p31.class, STAMPA);
		// Sk06p31 groups per shop, so the report text begins with the unit code OJ.
		assertTrue(t.startsWith(OJ + " ") && t.contains("OACC racun 2 500.00"), t);
		// the turnover of a partner, closed items too
		sql(con, "update tkupci set os = 1 where poduzece = 1 and oj = ? and veza = 2", OJ);
		t = pdf(Sk06p32::main, Sk06p32.class, STAMPA);
		// The turnover list Sk06p32 still prints the closed payment of link 2 and keeps the same
		// partner totals.
		assertTrue(t.contains("P R O M E T") && t.contains("OACC uplata 2 500.00") && t.contains("Ukupno partner 1,500.00 900.00"), t);
		t = pdf(Sk06p30::main, Sk06p30.class, STAMPA);
		// The open-items list, rerun after the update, leaves the closed payment out.
		assertFalse(t.contains("OACC uplata 2"), t);
		t = pdf(Sk06p29::main, Sk06p29.class, STAMPA);
		assertTrue(t.contains("= 4"), t);
		// IV: the extract of the open items on a day, for an account and partner range
		start(Sk06p34::main);
		Sk06p34 iv = window(Sk06p34.class);
		// The account range and the partner range are each narrowed to one value, the seeded
		// account and partner.
		polja(iv, "w_datumod", datum("06-30"), "w_konto", 120000, "w_kontodo", 120000, "w_partner", PARTNER, "w_partnerdo", PARTNER);
		t = print(() -> press(iv, STAMPA));
		assertTrue(t.contains("OACC Kupac"), t);
	}

	@Test
	void neplatisaIIListsThePartnersWithOpenDebtDueInThePeriod() throws Exception {
		String t = pdf(Sk06p35::main, Sk06p35.class, STAMPA);
		// 1,500.00 debit less 900.00 credit leaves 600.00, the only amount in the total.
		assertTrue(t.contains(PARTNER + " OACC Kupac 1,500.00 900.00 600.00") && t.contains("UKUPNO 600.00"), t);
		// nothing falls due in the first two months
		start(Sk06p35::main);
		Sk06p35 w = window(Sk06p35.class);
		// The seeded invoices fall due on 01.03. and 01.05., both after this period, so the form
		// finds nothing.
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("02-28"));
		MenuFD.click(w, STAMPA);
		assertTrue(MenuFD.dialog().contains("Ne postoje podaci za zadane uvjete."));
	}

	@Test
	void ispravakDatumaTemeljniceMovesTheEntryToTheNewDate() throws Exception {
		start(Sk06p27::main);
		Sk06p27 w = window(Sk06p27.class);
		// Entry 92701 of symbol 1 on account 120000 is looked up by its booking date 15.03.
		// (w_datumk) and moved to 16.03. (w_datumn).
		polja(w, "w_simbol", 1, "w_temelj", 92701, "w_konto", 120000, "w_datumk", datum("03-15"), "w_datumn", datum("03-16"));
		press(w, Fun.Convert("Promijeni"));
		JLabel poruka = (JLabel) field(w, "poruka");
		// The poruka label reports how many records the change rewrote.
		assertTrue(poruka.getText().contains("broj slogova = 1"), poruka.getText());
		// The payment row (bst = 2) now carries the new booking date.
		assertEquals(GODINA + "-03-16", one(con, "select datumk from tkupci where poduzece = 1 and oj = ? and bst = 2", OJ));
		// the old date no longer holds the entry
		press(w, Fun.Convert("Promijeni"));
		assertEquals("Ne postoji temeljnica. Provjeri datum, konto...", poruka.getText().trim());
		// a new date outside the working year is refused before anything is written
		polja(w, "w_datumk", datum("03-16"), "w_datumn", new java.text.SimpleDateFormat("yyyy-MM-dd").parse((GODINA + 1) + "-01-05"));
		press(w, Fun.Convert("Promijeni"));
		assertEquals("Godina datuma knji\u017enja ne odgovara godini iz unosa", poruka.getText().trim());
		// After the refusal the booking date is still 16.03.
		assertEquals(GODINA + "-03-16", one(con, "select datumk from tkupci where poduzece = 1 and oj = ? and bst = 2", OJ));
	}

	@Test
	void kontrolnaListaIraShowsTheInvoicesWhosePartsDoNotGiveTheAmount() throws Exception {
		String ira = "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, opisfak, iznos, t25osnov, t25porez) values (1, ?, ?, ?, ?, ?::date, ?, ?, ?, 100, 25)";
		// Both invoices have a base of 100 and tax of 25, which make 125: invoice 1 matches its
		// amount of 125, while invoice 2 states 130.
		sql(con, ira, OJ, GODINA, 1, 9271, GODINA + "-02-01", PARTNER, "OACC izlazna 1", 125);
		sql(con, ira, OJ, GODINA, 2, 9272, GODINA + "-02-02", PARTNER, "OACC izlazna 2", 130);
		start(hr.obradex.sk.sk90p01.Sk90p02::main);
		Window w = window(hr.obradex.sk.sk90p01.Sk90p02.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		String t = print(() -> press(w, "Ok"));
		// Only invoice 2 is listed, with its amount 130.00, the sum of its parts 125.00 and the
		// difference 5.00.
		assertTrue(t.contains("OACC izlazna 2") && t.contains("130.00 125.00 5.00") && !t.contains("OACC izlazna 1"), t);
		// With a tolerance of 5.00, a difference of exactly 5.00 is no longer listed, so neither
		// invoice appears.
		polja(w, "w_razlika", 5.0);
		t = print(() -> press(w, "Ok"));
		assertFalse(t.contains("OACC izlazna"), t);
	}

	@Test
	void iosJedanRedPoveziListsOnlyTheOpenVeze() throws Exception {
		// on 30.06. invoice 1 is open and invoice 2 is paid: one line, for invoice 1 only
		start(Sk06p22::main);
		Sk06p22 w = window(Sk06p22.class);
		// The period is the single day 30.06.
		polja(w, "w_datumod", datum("06-30"), "w_datumdo", datum("06-30"));
		// b_redpovezi prints one line per link.
		edt(() -> ((JCheckBox) field(w, "b_redpovezi")).setSelected(true));
		String t = print(() -> press(w, STAMPA));
		// Link 1, still open, appears with its payment; link 2, which is closed, does not.
		assertTrue(t.contains("OACC uplata 1") && !t.contains("OACC uplata 2"), t);
	}

	@Test
	void preknjizenjeMarksAllRowsWithTheMarkColumnMoved() throws Exception {
		start(Sk06p28::main);
		Sk06p28 w = window(Sk06p28.class);
		polja(w, "w_konto", 120000, "w_sifpart", PARTNER, "w_sifpartdo", PARTNER, "w_datumdo", datum("12-31"));
		// The refresh loads the partner's rows into the table before any column is moved.
		press(w, Fun.Convert("Osvije`i"));
		// the mark column dragged to the third place
		edt(() -> w.jt.moveColumn(0, 2));
		press(w, Fun.Convert("+Sve"));
		// The mark lands in model column 0 even though the view shows another column first, so
		// +Sve works on the model, not on the view position.
		assertEquals(Boolean.TRUE, w.jt.getModel().getValueAt(0, 0));
		// The partner name is untouched in model column 2, so the mark did not overwrite the
		// column shown in first place.
		assertEquals("OACC Kupac", w.jt.getModel().getValueAt(0, 2));
	}

	@Test
	void kontrolnaListaIraShowsThePeriodFields() throws Exception {
		start(hr.obradex.sk.sk90p01.Sk90p02::main);
		Window w = window(hr.obradex.sk.sk90p01.Sk90p02.class);
		// Both period fields of Sk90p02 are on screen as soon as the form opens.
		assertTrue(((java.awt.Component) field(w, "w_datumod")).isShowing() && ((java.awt.Component) field(w, "w_datumdo")).isShowing());
	}

	@Test
	void vracanjeTemeljniceLeavesTheSameEntryOfAnotherUnit() throws Exception {
		// A unit code kept apart from OJ by adding 1000.
		int oj = OJ + 1000;
		// invoice 1 of entry 92701 (01.02., account 120000) booked in another unit as well
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis)"
				+ " select poduzece, godina, ?, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis from tkupci"
				+ " where poduzece = 1 and oj = ? and bst = 1", oj, OJ);
		// The invoice row (bst = 1) of OJ was just copied into unit oj with every other column the
		// same, so only the unit tells the two apart.
		try {
			start(Sk06p21::main);
			Sk06p21 w = window(Sk06p21.class);
			// The entry is found by its symbol, number, account and booking date 01.02.
			polja(w, "w_simbol", 1, "w_temelj", 92701, "w_konto", 120000, "w_datumk", datum("02-01"));
			press(w, Fun.Convert("Vra\u0107anje"));
			JLabel poruka = (JLabel) field(w, "poruka");
			assertTrue(poruka.getText().contains("broj slogova = 1"), poruka.getText());
			// The copy in the other unit is still there: the return changed only the record of OJ.
			assertEquals("1", one(con, "select count(*) from tkupci where poduzece = 1 and oj = ?", oj));
		} finally {
			// Runs even when an assertion fails, so the copied row and the tunosk rows of OJ never
			// reach the next test.
			sql(con, "delete from tkupci where poduzece = 1 and oj = ?", oj);
			sql(con, "delete from tunosk where poduzece = 1 and oj = ?", OJ);
		}
	}
}
