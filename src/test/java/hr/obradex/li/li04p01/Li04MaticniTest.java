/*
 * Prints the purchase-book reports from their parameter windows and checks the text of each
 * generated PDF against a fixed data set on book OJ 918. Setup seeds a supplier, three invoices in
 * tufa, two payments in tufup, an advance in takonl and two receipts in tufapri. The print helper
 * opens a menu item, fills whichever date and range fields the window has, presses the print
 * button and returns the new PDF found by report(before). Cleanup runs before and after each test
 * and deletes by OJ and partner.
 */
package hr.obradex.li.li04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjiga URA - Likvidatura > Izvještaji: each list of the purchase book printed from its
 * parameter window, on the book (oj) OJ of company 1: an open invoice UF 1 (1000.00, 300.00 paid),
 * an invoice UF 2 paid and settled, one in the previous year (UF 3), an advance and two receipts.
 */
class Li04MaticniTest {

	static final int OJ = 918, PARTNER = 918001, IND = 918;
	/**
	 * S is passed to MaticniMenu.start so every item opens on book OJ.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart) values (1, ?, 'LISK Dobavljac', ?)", PARTNER, PARTNER);
		// veza = redbru, as the entry (Li02p01_1) writes it
		String ufa = "insert into tufa (poduzece, godina, oj, redbru, veza, datknj, datfak, sifpart, opis, datdvo, iznospl, rjeseno, statvir, indik)"
				+ " values (1, ?, ?, ?, ?, ?::date, ?::date, ?, ?, ?::date, ?, ?, ?, ?)";
		// UF 1 of 1000.00 has rjeseno 0 and statvir 0; with the 300.00 payment seeded below,
		// 700.00 of it stays open.
		sql(con, ufa, GODINA, OJ, 1, 1, GODINA + "-03-02", GODINA + "-03-01", PARTNER, "LISK otvorena", GODINA + "-03-31", 1000, 0, 0, IND);
		// UF 2 of 500.00 has rjeseno 8 and statvir 2 and is matched by a 500.00 payment, so the
		// lists of unsettled invoices leave it out.
		sql(con, ufa, GODINA, OJ, 2, 2, GODINA + "-04-02", GODINA + "-04-01", PARTNER, "LISK placena", GODINA + "-04-30", 500, 8, 2, IND);
		// UF 3 is booked in the previous year, so the year interval typed by print keeps it out of
		// the totals, which come to 1000 + 500 = 1500.00.
		sql(con, ufa, GODINA - 1, OJ, 3, 3, (GODINA - 1) + "-11-02", (GODINA - 1) + "-11-01", PARTNER, "LISK prosla", (GODINA - 1) + "-12-01", 700, 0, 0, IND);
		// Payments point to their invoice through veza, which equals redbru in the seeded
		// invoices.
		String up = "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, ?, 1, ?, ?::date, ?)";
		sql(con, up, OJ, GODINA, 1, 91801, GODINA + "-03-20", 300);
		sql(con, up, OJ, GODINA, 2, 91802, GODINA + "-04-20", 500);
		// An advance of 250.00 with 100.00 drawn and 150.00 left is seeded; the akontacije list
		// totals these three figures.
		sql(con, "insert into takonl (poduzece, godina, sifpart, broizv, redni, datupl, opis, placeno, placdev, potros, ostatak)"
				+ " values (1, ?, ?, 91803, 918001, ?::date, 'LISK avans', 250, 0, 100, 150)", GODINA, PARTNER, GODINA + "-05-05");
		// Each receipt belongs to one invoice and carries value, tax and margin; for cost centre
		// 918 they sum to 1200.00, 300.00 and 120.00.
		String pri = "insert into tufapri (poduzece, godina, oj, redbru, redbr, siforgj, brprimka, mvrijed, mporez, mmarza) values (1, ?, ?, ?, ?, 918, ?, ?, ?, ?)";
		sql(con, pri, GODINA, OJ, 1, 1, 91811, 800, 200, 80);
		sql(con, pri, GODINA, OJ, 2, 1, 91812, 400, 100, 40);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// All three tables carry oj, so one delete per table by OJ removes every row seeded into
		// them.
		for (String t : new String[] { "tufa", "tufup", "tufapri" })
			sql(con, "delete from " + t + " where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from takonl where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		if (before != null) dropPdfs(before);
	}

	/**
	 * Parses a yyyy-MM-dd string into the java.util.Date that the date fields take.
	 */
	private static java.util.Date d(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	/** Starts the item, fills the interval of the year and the partner range where the window has them and prints. */
	private String print(String item, Class<? extends Window> cls, String button) throws Exception {
		MaticniMenu.start(S, item);
		Window f = window(cls);
		// Each date field is tried on its own; a window without it throws NoSuchFieldException and
		// the loop goes on with the next one.
		for (String[] v : new String[][] { { "w_datumod", GODINA + "-01-01" }, { "w_datumdo", GODINA + "-12-31" } })
			try {
				type(f, v[0], d(v[1]));
			} catch (NoSuchFieldException e) {
				// the window has no interval
			}
		// Both partner bounds and both indicator bounds get the single seeded value, so each range
		// selects only this test's rows.
		for (String[] v : new String[][] { { "w_sifpartod", "" + PARTNER }, { "w_sifpartdo", "" + PARTNER }, { "w_indikod", "" + IND },
				{ "w_indikdo", "" + IND } })
			try {
				type(f, v[0], Integer.valueOf(v[1]));
			} catch (NoSuchFieldException e) {
				// the window has no such range
			}
		click(f, button);
		return report(before).replace('\n', ' ');
	}

	@Test
	void neriješeneUlazneFakture() throws Exception {
		String pdf = print("Lista neriješenih ulaznih faktura", Li04p01.class, "Štampa");
		// The row shows UF 1 with 1,000.00 invoiced, 300.00 paid and 700.00 left; UF 2, settled,
		// must be absent.
		assertTrue(pdf.contains("LISK otvorena 31.03.202 1,000.00 300.00 700.00"), pdf);
		assertFalse(pdf.contains("LISK placena"), pdf);
	}

	@Test
	void neriješenePoPartneru() throws Exception {
		String pdf = print("Lista neriješenih ulaznih faktura po partneru", Li04p02.class, "Ok");
		assertTrue(pdf.contains("LISK otvorena 31-03- 1,000.00 300.00 700.00"), pdf);
		assertFalse(pdf.contains("LISK placena"), pdf);
	}

	@Test
	void ulazneFakturePoPartneru() throws Exception {
		String pdf = print("Lista ulaznih faktura po partneru", Li04p03.class, "Ok");
		// Both invoices of the year are listed; the total is 1000 + 500 = 1,500.00 invoiced, 300 +
		// 500 = 800.00 paid and 1,500 - 800 = 700.00 left.
		assertTrue(pdf.contains("LISK otvorena") && pdf.contains("LISK placena") && pdf.contains("Ukupno :  1,500.00 800.00 700.00"), pdf);
	}

	@Test
	void faktureBezVirmana() throws Exception {
		// After both updates rjeseno is 0 on both invoices, so statvir alone decides: UF 2 with 2
		// stays off the list and UF 1 with 1 is shown.
		sql(con, "update tufa set statvir = 2, rjeseno = 0 where poduzece = 1 and oj = ? and redbru = 2", OJ);
		sql(con, "update tufa set statvir = 1 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		String pdf = print("Lista ulaznih faktura za koje nisu napravljeni virmani", Li04p04.class, "Ok");
		assertTrue(pdf.contains("LISK otvorena"), pdf);
		assertFalse(pdf.contains("LISK placena"), pdf);
	}

	@Test
	void karticaPartnera() throws Exception {
		String pdf = print("Li - Kartica partnera", Li04p05.class, "Ok");
		assertTrue(pdf.contains("LISK otvorena") && pdf.contains("LISK placena"), pdf);
	}

	@Test
	void karticaPoDvo() throws Exception {
		String pdf = print("Kartica partnera po DVO-u", Li04p06.class, "Ok");
		assertTrue(pdf.contains("LISK otvorena") && pdf.contains("LISK placena"), pdf);
	}

	@Test
	void rekapitulacijaFakturaIUplata() throws Exception {
		String pdf = print("Rekapitulacija faktura i uplata", Li04p07.class, "Štampa");
		// invoices 1500.00 booked in the year, payments 800.00, difference 700.00
		assertTrue(pdf.contains("LISK Dobavljac 1,500.00 800.00 700.00"), pdf);
	}

	@Test
	void rekapitulacijaPoDatumuKnjizenja() throws Exception {
		String pdf = print("Li - Rekapitulacija faktura po datumu knjiženja", Li04p08.class, "Štampa");
		assertTrue(pdf.contains("LISK otvorena") && pdf.contains("1,500.00"), pdf);
	}

	@Test
	void rekapitulacijaSaKalkulacijom() throws Exception {
		String pdf = print("Rekapitulacija ulaznih faktura sa ulaznom kalkulacijom", Li04p09.class, "Štampa");
		// The numbers 91811 and 91812 exist only in tufapri, so finding them shows that the
		// receipts were joined to their invoices.
		assertTrue(pdf.contains("91811") && pdf.contains("91812"), pdf);
	}

	@Test
	void rekapitulacijaPoMjestimaTroska() throws Exception {
		String pdf = print("Rekapitulacija ulaznih faktura po mjestima troška", Li04p10.class, "Štampa");
		// cost centre 918: two invoices, two receipts, value 1200.00, tax 300.00, margin 120.00
		assertTrue(pdf.contains("918 2 2 1,200.00 300.00 120.00"), pdf);
	}

	@Test
	void rekapitulacijaPoPrimkama() throws Exception {
		// This report is driven directly with a range of receipt numbers instead of going through
		// print.
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Izvještaji", "Rekapitulacija po primkama");
		Li04p11 f = window(Li04p11.class);
		// The range 91812 to 91819 takes UF 2's receipt only, since 91811 lies below it.
		type(f, "w_izvodod", 91812);
		type(f, "w_izvoddo", 91819);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("91812 2 918001 LISK Dobavljac 918 400.00 100.00 40.00"), pdf);
		assertFalse(pdf.contains("91811"), pdf);
	}

	@Test
	void uplatePoIzvodima() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Izvještaji", "Listanje uplata po izvodima");
		Li04p12 f = window(Li04p12.class);
		// A range of the single statement 91801 must show UF 1's 300.00 payment and nothing of
		// 91802.
		type(f, "w_izvodod", 91801);
		type(f, "w_izvoddo", 91801);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("91801") && pdf.contains("300.00") && !pdf.contains("91802"), pdf);
	}

	@Test
	void uplatePoIzvodimaAnalitika() throws Exception {
		MaticniMenu.start(S, "Knjiga URA - Likvidatura", "Izvještaji", "Listanje uplata po izvodima_analitika");
		Li04p13 f = window(Li04p13.class);
		type(f, "w_izvodod", 91801);
		// Both statements are in range, so the overall sum is 300 + 500 = 800.00.
		type(f, "w_izvoddo", 91802);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Izvod 91801") && pdf.contains("LISK otvorena 300.00") && pdf.contains("Sveukupno : 800.00"), pdf);
	}

	@Test
	void ufaPoIndikatorima() throws Exception {
		String pdf = print("Listanje UFA po indikatorima", Li04p14.class, "Ok");
		assertTrue(pdf.contains("Za Indikator : 918") && pdf.contains("LISK otvorena") && pdf.contains("LISK placena"), pdf);
	}

	@Test
	void akontacijePoPartneru() throws Exception {
		String pdf = print("Listanje akontacija po partneru", Li04p15.class, "Ok");
		// advance 250.00, drawn 100.00, left 150.00
		assertTrue(pdf.contains("91803 LISK avans") && pdf.contains("Ukupno :  250.00 100.00 150.00"), pdf);
	}

	@Test
	void neriješeneSveKnjige() throws Exception {
		String pdf = print("Lista neriješenih ulaznih faktura po partneru - sve knjige", Li04p16.class, "Ok");
		assertTrue(pdf.contains("LISK otvorena") && !pdf.contains("LISK placena"), pdf);
	}
}
