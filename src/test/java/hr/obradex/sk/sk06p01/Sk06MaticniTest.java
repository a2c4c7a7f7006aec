/*
 * Drives the customer-ledger screens of the Maticni menu against the database. Setup writes one
 * partner, two invoices and two payments in tkupci, and a transfer-account line in tprelk. Most
 * tests open a screen through the menu or launch it directly, fill its fields and press a button.
 * They then check the text of the PDF it writes or the dialog it shows. The field before holds a
 * snapshot of the PDF files, taken after setup and again after any run whose file must be skipped,
 * so report(before) reads the right one. clean runs before setup and after each test: it closes
 * windows first, then deletes the rows of unit OJ, partner PARTNER and account KONTO.
 */
package hr.obradex.sk.sk06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFuMenu;
import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.util.Fun;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca: the lists of the customer ledger (tkupci) of unit
 * (oj) OJ of company 1: invoice 1 (1000.00 due 31.01., 400.00 paid 02.03., open) and invoice 2
 * (500.00 due 10.02., paid 11.04., closed), posted on vouchers 9301 and 9302, with the transfer
 * account line of voucher 9301 (tprelk).
 */
class Sk06MaticniTest {

	/**
	 * Partner and account share the number 930001. The inserts and clean key the test rows by
	 * these values, so clean also deletes any other row that carries them.
	 */
	static final int OJ = 930, PARTNER = 930001, KONTO = 930001;
	/**
	 * Screen arguments for unit OJ from MaticniMenu.oj, passed to every menu start; the tests that
	 * launch a screen directly pass a clone of it.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	/**
	 * Baseline of PDF files for report(before) and dropPdfs(before). It is null until setup has
	 * taken it, so the clean that setup calls first skips dropPdfs.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Runs before the inserts too, removing rows a failed earlier run may have left; a fresh
		// test instance still has before at null here.
		clean();
		// The partner's name and street are what the IOS heading and the list by due date print.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, vlapart) values (1, ?, 'LISK Kupac', 'Riva 1', ?)", PARTNER, PARTNER);
		// Sixteen columns, the last, kam, fixed at 1; the same statement writes all four ledger
		// rows.
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis, kam)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, ?::date, ?::date, ?, ?, ?, ?, 1)";
		// Invoice 1 (veza 1, oznaka 1, debit): 1000.00 posted 10.01. on voucher 93/9301, due
		// 31.01., open (os 0).
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 93, 9301, 1, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, 0, "LISK racun 1");
		// Invoice 2: 500.00 on the same voucher, due 10.02., closed (os 1).
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 93, 9301, 2, GODINA + "-01-10", GODINA + "-02-10", 1, 500, 1, "LISK racun 2");
		// Payment of invoice 1 (veza 1, oznaka 2, credit): 400.00 on voucher 94/9302, still open,
		// so invoice 1 owes 1000.00 − 400.00 = 600.00.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 94, 9302, 1, GODINA + "-03-02", GODINA + "-03-02", 2, 400, 0, "LISK uplata 1");
		// Payment of invoice 2: the full 500.00 on voucher 9303, closed; in all, 1500.00 debit and
		// 900.00 credit.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 94, 9303, 1, GODINA + "-04-11", GODINA + "-04-11", 2, 500, 1, "LISK uplata 2");
		// Counter line of voucher 9301 on account 930002, which is KONTO + 1: 1500.00 on the
		// credit side, the sum of the two invoices.
		sql(con, "insert into tprelk (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, opis) values (1, ?, ?, 930002, 93, 9301, 99999, ?::date, 2, 1500, 'LISK protustavka')",
				GODINA, OJ, GODINA + "-01-10");
		// Taken after the inserts, so any PDF that appears later belongs to the test.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		// Windows close before their rows are deleted.
		closeAll();
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tprelk where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		// trduguje gets its row when reminders are marked as sent in opomenePredTuzbu.
		sql(con, "delete from trduguje where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tduguje where sifpart = ?", PARTNER);
		// Some tests add a tkonto row for KONTO.
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tzbirk where poduzece = 1 and oj = ?", OJ);
		// Removes the PDFs written since the snapshot; skipped when setup has not taken one.
		if (before != null) dropPdfs(before);
	}

	private static java.util.Date d(String s) throws Exception {
		// Parses yyyy-MM-dd into the java.util.Date that the date fields are typed with.
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	/** The day (-MM-dd) of the year in the date format setting, as the reports that follow it print it. */
	private static String f(String mmdd) throws Exception {
		return Fun.FormatDate(d(GODINA + mmdd));
	}

	/** Starts the item, enters the interval (when the window has one) and prints. */
	private String print(String item, Class<? extends Window> cls, String od, String doo) throws Exception {
		MaticniMenu.start(S, item);
		Window f = window(cls);
		if (od != null) type(f, "w_datumod", d(od));
		if (doo != null) type(f, "w_datumdo", d(doo));
		click(f, "Štampa");
		// Line breaks become spaces, so an expected line still matches where the PDF text wraps
		// it.
		return report(before).replace('\n', ' ');
	}

	@Test
	void prometPoDanima() throws Exception {
		String pdf = print("Promet po danima - SK", Sk06p04.class, GODINA + "-01-01", GODINA + "-12-31");
		// Both invoices were posted on 10.01., so that day carries 1000.00 + 500.00 = 1500.00
		// debit; the total credit is 400.00 + 500.00 = 900.00.
		assertTrue(pdf.contains("10.01." + GODINA + " 1,500.00 0.00") && pdf.contains("UKUPNO 1,500.00 900.00"), pdf);
	}

	@Test
	void popisObavezaPotrazivanja() throws Exception {
		// due by 31.01.: invoice 2 (due 10.02.) is not due, so its payment of 11.04. is no due item
		String pdf = print("Popis obaveza potraživanja", Sk06p05.class, GODINA + "-01-31", GODINA + "-12-31");
		// Invoice 1, due 31.01., less its 400.00 payment leaves 600.00.
		assertTrue(pdf.contains("LISK Kupac 1 31.01." + GODINA + " 1,000.00 400.00 600.00") && !pdf.contains("500.00"), pdf);
	}

	@Test
	void spisakNeplatisa() throws Exception {
		// No start date is typed. The 334 days below are 365 − 31, from 31.01. to 31.12.
		String pdf = print("Spisak neplatiša", Sk06p09.class, null, GODINA + "-12-31");
		// invoice 1: 600.00 open, due 31.01., 334 days late on 31.12.
		assertTrue(pdf.contains(PARTNER + " LISK Kupac 1 31.01." + GODINA + " 334 600.00"), pdf);
		// The same window stays open for a second run with a tighter condition.
		Sk06p09 f = window(Sk06p09.class);
		// nobody is later than 400 days
		type(f, "w_dani", 400);
		click(f, "Štampa");
		// 334 days is under the 400-day limit, so the screen reports no data instead of printing.
		assertTrue(dialog().contains("Ne postoje podaci za zadane uvjete."));
	}

	@Test
	void potrazivanjaPoDatumuDospijeca() throws Exception {
		// Invoice 1 (due 31.01.) falls in the interval and invoice 2 (due 10.02.) does not, hence
		// no 500.00.
		String pdf = print("Spisak potraživanja po datumu dospijeća", Sk06p10.class, GODINA + "-01-01", GODINA + "-01-31");
		assertTrue(pdf.contains(PARTNER + " LISK Kupac, Riva 1") && pdf.contains("1,000.00 400.00 600.00") && !pdf.contains("500.00"), pdf);
	}

	@Test
	void temeljnicePoDanima() throws Exception {
		String pdf = print("Temeljnice po danima", Sk06p11.class, GODINA + "-01-01", GODINA + "-12-31");
		// One line per voucher: 9301 carries the two invoices as 1500.00 debit, and 9302 the
		// 400.00 payment as credit.
		assertTrue(pdf.contains("93 9301 10.01." + GODINA + " 1,500.00 0.00") && pdf.contains("94 9302 02.03." + GODINA + " 0.00 400.00"), pdf);
	}

	@Test
	void spisakPrometaPartnera() throws Exception {
		String pdf = print("Spisak prometa poslovnih partnera", Sk06p13.class, GODINA + "-01-01", GODINA + "-12-31");
		// Debit, credit and balance of the partner: 1500.00 − 900.00 = 600.00.
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("1,500.00 900.00 600.00"), pdf);
	}

	@Test
	void listaPrelaznihKonta() throws Exception {
		String pdf = print("Lista prelaznih konta", Sk06p14.class, GODINA + "-01-01", GODINA + "-12-31");
		// The tprelk line of voucher 9301 shows as 1500.00 credit.
		assertTrue(pdf.contains("93 9301 10.01." + GODINA + " 0.00 1,500.00"), pdf);
	}

	@Test
	void daniKasnjenjaPoIntervalima() throws Exception {
		// Each invoice is counted at its full amount, 500.00 and 1000.00 in separate interval
		// columns, together 1500.00.
		String pdf = print("Graf kašnjenja", Sk06p15.class, GODINA + "-01-01", GODINA + "-12-31");
		// invoice 2 paid 60 days late, invoice 1 still open on 31.12. (334 days)
		assertTrue(pdf.contains(PARTNER + " LISK Kupac 0.00 0.00 500.00 0.00 0.00 1,000.00 1,500.00"), pdf);
	}

	@Test
	void listanjeIzvoda() throws Exception {
		// Started by its full menu path; this screen takes a voucher number instead of an
		// interval.
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Liste", "Listanje izvoda");
		Sk06p17 f = window(Sk06p17.class);
		// Voucher 9302 holds only the 400.00 payment, so no invoice line of 9301 may print.
		type(f, "w_temelj", 9302);
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// The line carries symbol 94, the row's account and partner, its date and 400.00 on the
		// credit side.
		assertTrue(pdf.contains("94 1 " + KONTO + " " + PARTNER + " 1 02.03." + GODINA + " LISK uplata 1 0.00 400.00") && !pdf.contains("LISK racun"), pdf);
	}

	@Test
	void opomenePredTuzbu() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje opomena pred tužbu", "Listanje/rekapitulacija opomena");
		Sk06p06 f = window(Sk06p06.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		// nobody owes 700.00 or more
		type(f, "w_iznosod", 700.0);
		click(f, "Štampa");
		assertTrue(dialog().contains("Nema podataka za listanje"));
		before = pdfs(); // the refused run leaves its empty file
		// A lower limit of 0.00 lets the partner's 600.00 through.
		type(f, "w_iznosod", 0.0);
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("OPOMENA PRED TUŽBU KUPCU") && pdf.contains("LISK Kupac") && pdf.contains("600.00"), pdf);
		// Invoice 2 is closed, so it must not appear among the reminders.
		assertTrue(!pdf.contains("LISK racun 2"), pdf);
		// marking the reminders as sent records the customer's debt under the next run number
		click(f, "Označi poslano");
		assertTrue(dialog().contains("Jeste li sigurni")); // answered Da
		dialog(); // the reminders, printed again
		// The highest run number of this partner is the one just written.
		String broj = one(con, "select max(broobr) from trduguje where poduzece = 1 and sifpart = ?", PARTNER);
		awaitText(f, "poruka", "Obrada opomena broj " + broj);
		// The row keeps the amount at four decimals, the account and the interval typed in
		// w_datumod and w_datumdo.
		assertEquals("600.0000|" + KONTO + "|" + GODINA + "-01-01|" + GODINA + "-12-31",
				one(con, "select iznos||'|'||konto||'|'||od||'|'||ddo from trduguje where poduzece = 1 and sifpart = ? and broobr = ?", PARTNER, Integer.parseInt(broj)));
		// New snapshot, so the recapitulation is not taken for the reminders printed while
		// marking.
		before = pdfs();
		click(f, "Rekapitulacija");
		pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("600.00"), pdf);
	}

	@Test
	void izvodOtvorenihStavaka() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje IOS-a", "Listanje IOS-a");
		Sk06p07 f = window(Sk06p07.class);
		// the statement of the balance on a day after the statement's own date (today) is refused
		type(f, "w_datumod", new java.util.Date(System.currentTimeMillis() + 86400000L * 2));
		click(f, "Štampa");
		assertTrue(dialog().contains("Datum mora biti manji od dana"));
		// Snapshot again before the run that prints.
		before = pdfs();
		// On 30.11. invoice 1 is open with 600.00 left, and invoice 2 is closed.
		type(f, "w_datumod", d(GODINA + "-11-30"));
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// the heading: the customer's address beside the title
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("Riva 1") && pdf.contains("OTVORENIH STAVAKA KUPACA NA DAN :" + f("-11-30"))
				&& pdf.contains("ŠIFRA PARTNERA : " + PARTNER), pdf);
		// The invoice shows at its full 1000.00, the balance after the 400.00 payment.
		assertTrue(pdf.contains("LISK racun 1 1,000.00") && pdf.contains("Saldo u našu korist : 600.00"), pdf);
		assertTrue(!pdf.contains("LISK racun 2"), pdf);
	}

	@Test
	void listanjeOtvorenihStavaka() throws Exception {
		String pdf = print("Listanje otvorenih stavaka", Sk06p01.class, GODINA + "-01-01", GODINA + "-12-31");
		// Open items only: invoice 1 and its open payment, with the partner balance 1000.00 −
		// 400.00.
		assertTrue(pdf.contains("LISK racun 1 1,000.00") && pdf.contains("LISK uplata 1 400.00") && pdf.contains("SALDO-PARTNER 600.00"), pdf);
		assertTrue(!pdf.contains("LISK racun 2"), pdf);
	}

	@Test
	void listanjeOtvorenihStavakaPoDospijecu() throws Exception {
		String pdf = print("Listanje otvorenih stavaka po dosp.", Sk06p18.class, GODINA + "-01-01", GODINA + "-12-31");
		assertTrue(pdf.contains("PO DATUMU DOSPIJEĆA") && pdf.contains("LISK racun 1 1,000.00") && pdf.contains("SALDO-PARTNER 600.00"), pdf);
		// The closed invoice is left out here, as in the plain listing.
		assertTrue(!pdf.contains("LISK racun 2"), pdf);
	}

	@Test
	void kontoKartice() throws Exception {
		// Debit 1000.00 + 500.00 and credit 400.00 + 500.00 give the partner totals.
		String pdf = print("Konto kartice", Sk06p02.class, GODINA + "-01-01", GODINA + "-12-31");
		// the card has the closed items too
		assertTrue(pdf.contains("LISK racun 2 500.00") && pdf.contains("LISK uplata 2 500.00") && pdf.contains("Ukupno partner 1,500.00 900.00")
				&& pdf.contains("SALDO-PARTNER 600.00"), pdf);
	}

	@Test
	void daniKasnjenja() throws Exception {
		// 31.01. to 02.03. is 30 days and 10.02. to 11.04. is 60 days with a 28-day February; 30 +
		// 60 = 90 in the partner line.
		String pdf = print("Dani kašnjenja", Sk06p08.class, GODINA + "-01-01", GODINA + "-12-31");
		// invoice 1 paid 30 days late (in part), invoice 2 60 days late
		assertTrue(pdf.contains("1 " + f("-01-31") + " 1,000.00 " + f("-03-02") + " 400.00 0 30") && pdf.contains("2 " + f("-02-10") + " 500.00 " + f("-04-11") + " 500.00 0 60")
				&& pdf.contains("Ukupno partner : 0 90"), pdf);
	}

	@Test
	void dnevnikKnjizenja() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Dnevnik knjiženja", "Dnevnik knjiženja");
		Sk06p12 f = window(Sk06p12.class);
		// the month shown first is the current one, in which nothing was posted
		edt(() -> ((JComboBox<?>) field(f, "mjeseciCombo")).setSelectedIndex(11));
		click(f, "Štampa");
		// Nothing was posted in the month of the twelfth entry, so the screen refuses to print.
		assertTrue(dialog().contains("Ne postoje podaci za ovaj mjesec"));
		before = pdfs(); // the refused run leaves its empty file
		// The first entry's month holds voucher 9301 and its 1500.00.
		edt(() -> ((JComboBox<?>) field(f, "mjeseciCombo")).setSelectedIndex(0));
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("9301") && pdf.contains("1,500.00"), pdf);
	}

	@Test
	void temeljniceIzDnevnika() throws Exception {
		// KONTO is entered in tkonto as a customer account (kupdob 'K'); clean deletes it again.
		sql(con, "insert into tkonto (poduzece, konto, nazivk, kupdob) values (1, ?, 'LISK kupci', 'K')", KONTO);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Dnevnik knjiženja", "Temeljnice iz dnevnika");
		Sk06p03 f = window(Sk06p03.class);
		// Voucher 93/9301 on KONTO, the voucher of both invoices.
		type(f, "w_simbol", 93);
		type(f, "w_temelj", 9301);
		type(f, "w_konto", KONTO);
		// the voucher was not posted on this day
		type(f, "w_datumk", d(GODINA + "-01-11"));
		click(f, "Štampa");
		assertTrue(dialog().contains("Temeljnica ne postoji"));
		before = pdfs();
		// 10.01. is the posting day of both invoices.
		type(f, "w_datumk", d(GODINA + "-01-10"));
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// Both invoices of 9301 print; the payments sit on other vouchers.
		assertTrue(pdf.contains("LISK racun 1") && pdf.contains("LISK racun 2") && !pdf.contains("LISK uplata"), pdf);
	}

	@Test
	void spisakPrometaSDugovanjima() throws Exception {
		// This screen sits in MaticniFuMenu, under Izvještaji.
		MaticniFuMenu.start(S, "Izvještaji", "Spisak prometa sa dugovanjima za obradu - stanovništvo");
		Sk06p16 f = window(Sk06p16.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		click(f, "Štampa");
		// before is still the setup snapshot, as no earlier run in this test wrote a file.
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("600.00"), pdf);
	}

	@Test
	void opomenePredTuzbuCountTheInvoices() throws Exception {
		// the payment of invoice 1 is closed: one open invoice and no open payment
		sql(con, "update tkupci set os = 1 where poduzece = 1 and oj = ? and temelj = 9302", OJ);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje opomena pred tužbu", "Listanje/rekapitulacija opomena");
		Sk06p06 f = window(Sk06p06.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		// An invoice-count range of 1 to 1 keeps the partner, who now has exactly one open
		// invoice.
		type(f, "w_faktod", 1L);
		type(f, "w_faktdo", 1L);
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// With no open payment left, the full 1000.00 of invoice 1 is shown.
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("1,000.00"), pdf);
	}

	@Test
	void rekapitulacijaOpomenaCountsTheInvoices() throws Exception {
		// the payment of invoice 1 is closed: one open invoice and no open payment
		sql(con, "update tkupci set os = 1 where poduzece = 1 and oj = ? and temelj = 9302", OJ);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje opomena pred tužbu", "Listanje/rekapitulacija opomena");
		Sk06p06 f = window(Sk06p06.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		type(f, "w_faktod", 1L);
		type(f, "w_faktdo", 1L);
		// The same conditions as the previous test, through Rekapitulacija instead of Štampa.
		click(f, "Rekapitulacija");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Kupac") && pdf.contains("1,000.00"), pdf);
	}

	@Test
	void izvodOtvorenihStavakaOfOnePartnerOnTwoAccounts() throws Exception {
		// Invoice 3, 200.00, for the same partner on account KONTO + 1.
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis, kam)"
				+ " values (1, ?, ?, ?, ?, 3, 93, 9301, 3, ?::date, ?::date, 1, 200, 0, 'LISK racun 3', 1)", GODINA, OJ, KONTO + 1, PARTNER, GODINA + "-01-10", GODINA + "-01-31");
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Otvorene stavke", "Listanje IOS-a", "Listanje IOS-a");
		Sk06p07 f = window(Sk06p07.class);
		type(f, "w_datumod", d(GODINA + "-11-30"));
		// The partner range is this one partner.
		type(f, "w_partner", PARTNER);
		type(f, "w_partnerdo", PARTNER);
		click(f, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// a statement for each account, the barcode under the last one
		assertTrue(pdf.contains("Saldo u našu korist : 600.00") && pdf.contains("LISK racun 3 200.00") && pdf.contains("Saldo u našu korist : 200.00"), pdf);
	}

	/** Adds the code typed in the field to the screen's list with its + button. */
	private static void dodaj(Window f, String polje, String plus, long sifra) throws Exception {
		type(f, polje, sifra);
		// The + button is clicked on the event dispatch thread.
		edt(() -> ((javax.swing.JButton) field(f, plus)).doClick());
	}

	@Test
	void iosOfTheListedAccountAndThePartnerRange() throws Exception {
		sql(con, "insert into tkonto (poduzece, konto, nazivk, kupdob) values (1, ?, 'LISK kupci', 'K')", KONTO);
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis, kam)"
				+ " values (1, ?, ?, ?, ?, 3, 93, 9301, 3, ?::date, ?::date, 1, 200, 0, 'LISK racun 3', 1)", GODINA, OJ, KONTO + 1, PARTNER, GODINA + "-01-10", GODINA + "-01-31");
		// Sk06p19 is launched directly, with its own copy of the argument array.
		hr.obradex.test.OStart.main(() -> Sk06p19.main(S.clone()));
		Sk06p19 f = window(Sk06p19.class);
		type(f, "w_datumod", d(GODINA + "-11-30"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		// Only KONTO goes into the account list, so invoice 3 on KONTO + 1 is left out.
		dodaj(f, "w_konto", "wkplus", KONTO);
		type(f, "w_partner", PARTNER);
		type(f, "w_partnerdo", PARTNER);
		String pdf = hr.obradex.test.OStart.print(f, "Štampa");
		// the statement of the listed account alone
		assertTrue(pdf.contains("LISK racun 1 1,000.00") && pdf.contains("Saldo u našu korist : 600.00") && !pdf.contains("LISK racun 3"), pdf);
	}

	@Test
	void kontoKarticeOfTheListedPartnerAndTheAccountRange() throws Exception {
		sql(con, "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis, kam)"
				+ " values (1, ?, ?, ?, ?, 3, 93, 9301, 3, ?::date, ?::date, 1, 200, 0, 'LISK racun 3', 1)", GODINA, OJ, KONTO + 1, PARTNER, GODINA + "-01-10", GODINA + "-01-31");
		hr.obradex.test.OStart.main(() -> Sk06p40.main(S.clone()));
		Sk06p40 f = window(Sk06p40.class);
		type(f, "w_datumod", d(GODINA + "-01-01"));
		type(f, "w_datumdo", d(GODINA + "-12-31"));
		// Only PARTNER goes into the partner list; the range below limits the accounts.
		dodaj(f, "w_partner", "wpplus", PARTNER);
		type(f, "w_konto", KONTO);
		// The range KONTO to KONTO leaves out invoice 3 on KONTO + 1.
		type(f, "w_kontodo", KONTO);
		String pdf = hr.obradex.test.OStart.print(f, "Štampa");
		// the card of the accounts in the range alone
		assertTrue(pdf.contains("LISK racun 2 500.00") && pdf.contains("SALDO-PARTNER 600.00") && !pdf.contains("LISK racun 3"), pdf);
	}

	@Test
	void izlazClosesTheConnection() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Temeljnica", "Dnevnik knjiženja", "Temeljnice iz dnevnika");
		Sk06p03 f = window(Sk06p03.class);
		press(f, "Izlaz");
		// Izlaz must leave the screen's own connection, read from its con field, closed.
		assertTrue(((Connection) field(f, "con")).isClosed());
	}
}
