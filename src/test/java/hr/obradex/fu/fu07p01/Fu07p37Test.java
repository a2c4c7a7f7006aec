/*
 * Runs the new MaticniFu household invoicing job for company 996 and checks the invoice lines,
 * totals and counters it leaves behind. The setup seeds two objects that differ in declared or
 * proposed container, municipality and opening date, plus the series 2 counters. forma fills
 * January to March, and obrada runs the job and waits for its summary. The later tests each add
 * one object or row, covering a 480 l declaration, an interest line billed once and the refusal
 * for an object outside its unit.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu job "Automatsko fakturiranje po volumenu (stanovništvo) - NOVO" (Fu07p37, Fu07p38): each
 * household object of the price types 212/222/223 is billed by its declared container (or the
 * proposed one when none is declared) for the months of the period it was open: the minimal service
 * once and the collected quantity four times, at the prices of the container and municipality.
 */
class Fu07p37Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Stan Jedan");
		partner(con, 99602, "H6 Stan Dva");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, izjava_kucanstvo, kanta_prijedlog, sifopc, od, ddo)"
				+ " values (996, ?, ?, 1, ?, 0, ?, ?, ?, ?::date, date '2026-12-31')";
		// 120 l declared, Višnjan (497), open all year: January to March
		sql(con, objekt, 1, 99601, "212", 120, 0, 497, "2025-01-01");
		// nothing declared, 240 l proposed, elsewhere, open from February
		sql(con, objekt, 1, 99602, "222", 0, 240, 348, "2026-02-01");
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (996, 1, 2026, ?, 2, ?)";
		sql(con, broj, 1, 700);
		sql(con, broj, 99, 800);
		sql(con, broj, 5, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "tobrkam");
	}

	private Fu07p37 forma() throws Exception {
		start("Stanovništvo", "Automatsko fakturiranje po volumenu (stanovništvo) - NOVO");
		Fu07p37 f = window(Fu07p37.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H6 obracun 1-3/2026"));
		return f;
	}

	@Test
	void billsTheContainerOfEachObjectForItsMonths() throws Exception {
		Fu07p37 f = forma();
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = MaticniFoMenu.report(before, "Automatska_obrada_", "H6");
		// One invoice per partner, 700 and 701, both under run 9.
		assertTrue(pdf.contains("broj  9") && pdf.contains("Od broja 700 do broja 701"), pdf);
		// 120 l in 497: 48.48 once and 4 * 13.15 a month, 3 months; 240 l elsewhere: 95.50 and 4 * 21.20, 2 months
		List<String> racuni = rows(con, "select brodok, sifpart, sifart, kolicina, cijena, mjeseci, fisbrodok, broobr from tracun"
				+ " where poduzece = 996 order by brodok, redbr");
		assertEquals(List.of("700|99601|201201|1.0000|48.4800|3|800|9", "700|99601|201204|4.0000|13.1500|3|800|9",
				"701|99602|202401|1.0000|95.5000|2|801|9", "701|99602|202403|4.0000|21.2000|2|801|9"), racuni);
		// 3 * (48.48 + 4 * 13.15) = 303.24 and 2 * (95.50 + 4 * 21.20) = 360.60
		assertEquals(List.of("700|303.24", "701|360.60"), rows(con, "select brodok, round(sum(kolicina * cijena * mjeseci), 2) from tracun"
				+ " where poduzece = 996 group by brodok order by brodok"));
		// The two invoices and the one run advance the counters from 700 to 702, from 800 to 802
		// and from 9 to 10.
		assertEquals(List.of("1|702", "5|10", "99|802"), rows(con, "select tip, broj from tfbroj where poduzece = 996 order by tip"));
	}

	/** Runs the job, answering Da, and waits for the summary PDF. */
	private void obrada(Fu07p37 f) throws Exception {
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		MaticniFoMenu.report(before, "Automatska_obrada_", "H6");
	}

	/** An object without an end date is open; its declared 480 l is billed as two 240 l containers. */
	@Test
	void billsAnOpenObjectsFourHundredEightyLitresAsTwoContainers() throws Exception {
		partner(con, 99603, "H6 Stan Tri");
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, izjava_kucanstvo, sifopc, od) values (996, 1, 99603, 1, '212', 0, 480, 348, date '2025-01-01')");
		obrada(forma());
		// 480 l becomes two 240 l containers, so the minimal service has quantity 2 and the
		// collected quantity 2 * 4 = 8, both for all 3 months.
		assertEquals(List.of("202401|2.0000|95.5000|3", "202403|8.0000|21.2000|3"),
				rows(con, "select sifart, kolicina, cijena, mjeseci from tracun where poduzece = 996 and sifpart = 99603 order by redbr"));
	}

	/** The partner's interest of the given run is billed once, though it has two objects. */
	@Test
	void billsThePartnersInterestOnce() throws Exception {
		// A second object of 99601 makes the partner appear twice in the run.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, izjava_kucanstvo, sifopc, od, ddo) values (996, 1, 99601, 2, '212', 0, 120, 348, date '2025-01-01', date '2026-12-31')");
		sql(con, "insert into tobrkam (poduzece, godina, oj, sifpart, iznosk, broobr) values (996, 2026, 2, 99601, 12.5, 77)");
		Fu07p37 f = forma();
		// The typed "077" still selects the interest stored with broobr 77.
		type(f, "w_brojkam", "077");
		obrada(f);
		// One line of article 800 at 12.5 on invoice 700, not one line per object.
		assertEquals(List.of("700|12.5000"), rows(con, "select brodok, cijena from tracun where poduzece = 996 and sifart = 800"));
	}

	@Test
	void refusesWhileAnObjectStandsOutsideItsUnit() throws Exception {
		// A single object of 99602 in unit 2 is enough to stop the run, and the message lists it
		// as partner/object.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije) values (996, 2, 99602, 2, '222')");
		Fu07p37 f = forma();
		press(f, "OK");
		awaitText(f, "poruka", "Postoje objekti koji nisu u pripadajućoj OJ => 99602/2,");
		// A refused run writes no invoice line at all.
		assertEquals("0", one(con, "select count(*) from tracun where poduzece = 996"));
	}
}
