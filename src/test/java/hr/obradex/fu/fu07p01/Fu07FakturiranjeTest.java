/*
 * Exercises the MaticniFu automatic invoicing runs against three objects seeded for company 996,
 * then reads the tracun lines they write. 99601 has a non-seasonal 812 object, 99602 a seasonal
 * 812 one and 99603 a 212 object with 12 beds, all open through 2026. The setup also starts the
 * invoice, fiscal and run counters. Each test opens one job from the menu, and obrada fills the
 * period and answers the confirmation. The assertions compare the invoice lines or, for the tax
 * recap, the table shown on screen.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu's automatic invoicing runs of May and June 2026 (Obrtnici: the craftsmen's containers,
 * Fu07p33 with Fu07p34, the other ones and the seasonal ones; Turizam: the collected containers,
 * Fu07p35 with Fu07p36; Stanovništvo: the weekend houses' beds, Fu07p23 with Fu07p24) and the tax
 * recap of a run (Fakturiranje > Posebni obračun poreza, Fu07p96). Invoices are numbered from 700,
 * fiscal numbers from 800, the run is 9.
 */
class Fu07FakturiranjeTest {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Obrtnik");
		partner(con, 99602, "H6 Sezonac");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, kanta120, sifopc, brkreveta, od, ddo)"
				+ " values (996, 1, ?, 1, ?, ?, 1, 348, ?, date '2025-01-01', date '2026-12-31')";
		sql(con, objekt, 99601, "812", 0, 0);
		sql(con, objekt, 99602, "812", 1, 0);
		sql(con, objekt, 99603, "212", 3, 12);
		// Invoice (tip 1) and fiscal (tip 99) counters are seeded for every series from 1 to 5, so
		// whichever series a job bills in, its numbers start at 700 and 800; the run counter (tip
		// 5) exists only for series 2.
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (996, 1, 2026, ?, ?, ?)";
		for (int siftipk = 1; siftipk <= 5; siftipk++) {
			sql(con, broj, 1, siftipk, 700);
			sql(con, broj, 99, siftipk, 800);
		}
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tracun", "tspremnik", "tfartikli");
	}

	/** Fills the period May-June 2026, due on 15.07., and runs the item, answering its question. */
	private void obrada(Window f) throws Exception {
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-05-01"));
		if (!(f instanceof Fu07p35)) type(f, "w_do", d.parse("2026-06-30")); // the collected containers have no end
		type(f, "w_dvo", d.parse("2026-07-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H6 obracun 5-6/2026"));
		Set<File> before = pdfs();
		// The answering thread starts before the click so it is already waiting when the run asks
		// its question, and join holds the test until it has answered.
		Thread da = answer("Da");
		click((java.awt.Container) f, "OK");
		da.join();
		MaticniFoMenu.report(before, "Automatska_obrada_", "H6");
	}

	private List<String> racuni() throws Exception {
		// Gives one pipe-joined string per invoice line, ordered by invoice and line, so a whole
		// run compares as one list.
		return rows(con, "select brodok||'|'||sifpart||'|'||sifart||'|'||kolicina||'|'||cijena||'|'||broobr from tracun where poduzece = 996 order by brodok, redbr");
	}

	/** The other craftsmen: the non-seasonal object's 120 l container; a period that ends before it starts is refused. */
	@Test
	void gospodarstvoOstali() throws Exception {
		start("Obrtnici", "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - NOVO");
		Fu07p33 f = window(Fu07p33.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		// From 30.06. to 01.05. is a reversed period, so the first OK must only show the refusal;
		// obrada then enters the right period in the same window.
		type(f, "w_od", d.parse("2026-06-30"));
		type(f, "w_do", d.parse("2026-05-01"));
		type(f, "w_dvo", d.parse("2026-07-15"));
		press(f, "OK");
		awaitText(f, "poruka", "Početni datum mora biti manji od završnog");
		obrada(f);
		List<String> r = racuni();
		// Both lines belong to 99601; the seasonal 99602 and the 212 object of 99603 leave no line
		// in this job.
		assertEquals(2, r.size(), r.toString());
		assertEquals(List.of("99601"), rows(con, "select distinct sifpart from tracun where poduzece = 996"));
	}

	/** An object without an end date is still open: the other craftsmen's object is billed. */
	@Test
	void gospodarstvoOtvoreniObjekt() throws Exception {
		// Clearing ddo on every object of 996 shows that a missing end date still counts as open
		// for the period.
		sql(con, "update tobjekt set ddo = null where poduzece = 996");
		start("Obrtnici", "Automatsko fakturiranje po volumenu (gospodarstvo) - ostali - NOVO");
		obrada(window(Fu07p33.class));
		assertEquals(List.of("99601"), rows(con, "select distinct sifpart from tracun where poduzece = 996"));
	}

	/** The seasonal craftsmen: only the seasonal object. */
	@Test
	void gospodarstvoSezonci() throws Exception {
		start("Obrtnici", "Automatsko fakturiranje po volumenu (gospodarstvo) - sezonci - NOVO");
		obrada(window(Fu07p33.class));
		assertEquals(List.of("99602"), rows(con, "select distinct sifpart from tracun where poduzece = 996"));
	}

	/** The containers collected from the tourist partner (three of 240 l) are billed and marked with the run. */
	@Test
	void turizamSpremnici() throws Exception {
		// The collected row starts with broobr 0, and the run sets it to 9, as the last assertion
		// checks.
		sql(con, "insert into tspremnik (poduzece, oj, sifpart, datum, s240, broobr) values (996, 1, 99601, date '2026-05-20', 3, 0)");
		start("Turizam", "Automatsko fakturiranje po volumenu (turizam) - spremnici - NOVO");
		obrada(window(Fu07p35.class));
		// Both lines bill the 3 collected containers under run 9, one at 68.92 and one at 21.20.
		assertEquals(List.of("700|99601|102401|3.0000|68.9200|9", "700|99601|102402|3.0000|21.2000|9"), racuni());
		assertEquals("9", one(con, "select broobr from tspremnik where poduzece = 996"));
	}

	/** The weekend house's 12 beds, billed by the article typed into the form at its price type's price. */
	@Test
	void vikendasiSamoKreveti() throws Exception {
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (996, 1, 99601, 1, 'H6 odvoz po krevetu', 'kom', 10, 13)");
		start("Stanovništvo", "Automatsko fakturiranje po volumenu (vikendaši) - samo kreveti");
		Fu07p23 f = window(Fu07p23.class);
		// The 99601 typed into row 0, column 1 is the tfartikli article priced 10, not the
		// partner; the bill goes to 99603, the only object with beds.
		typeCell(f, 0, 1, "99601");
		edt(() -> ((AbstractButton) field(f, "c_kreveti")).setSelected(true));
		obrada(f);
		// 12 beds * 1.5 * 6 / 36 = 3 units
		assertEquals(List.of("700|99603|99601|3.0000|10.0000|9"), racuni());
	}

	/** A weekend house without an end date is still open and its beds are billed. */
	@Test
	void vikendasOtvoreniObjekt() throws Exception {
		sql(con, "update tobjekt set ddo = null where poduzece = 996");
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (996, 1, 99601, 1, 'H6 odvoz po krevetu', 'kom', 10, 13)");
		start("Stanovništvo", "Automatsko fakturiranje po volumenu (vikendaši) - samo kreveti");
		Fu07p23 f = window(Fu07p23.class);
		typeCell(f, 0, 1, "99601");
		edt(() -> ((AbstractButton) field(f, "c_kreveti")).setSelected(true));
		obrada(f);
		assertEquals(List.of("700|99603|99601|3.0000|10.0000|9"), racuni());
	}

	@Test
	void posebniObracunPoreza() throws Exception {
		// Two lines of run 9 on invoice 700: 100 with porez2 13 on price type 212, and 50 with
		// porez2 25 on 812, both with mjeseci 2.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, redbr, sifpart, sifart, kolicina, cijena, porez2, tippart, mjeseci, broobr)"
				+ " values (996, 1, 2026, 700, ?, 99601, 1, 1, ?, ?, ?, 2, 9)";
		sql(con, racun, 1, 100, 13, "212");
		sql(con, racun, 2, 50, 25, "812");
		start("Fakturiranje", "Posebni obračun poreza");
		Fu07p96 f = window(Fu07p96.class);
		// With no run entered, OK must be refused with "Unos obavezan" before run 9 is typed.
		press(f, "OK");
		assertEquals("Unos obavezan", ((javax.swing.JLabel) field(f, "poruka")).getText());
		type(f, "w_broobr", 9);
		press(f, "OK");
		JTable jt = find(f, JTable.class, t -> true);
		// The expected rows trace as follows: the 13 row has base 200.00, which is 100 times its 2
		// months, tax 26.00 and total 226.00; the 25 row keeps its base of 50.00 without the
		// months, with tax 12.50 and total 62.50.
		assertEquals("13.00|200.00|26.00|226.00 25.00|50.00|12.50|62.50", onEdt(() -> {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < jt.getRowCount(); i++)
				sb.append(i > 0 ? " " : "").append(jt.getValueAt(i, 0) + "|" + jt.getValueAt(i, 1) + "|" + jt.getValueAt(i, 2) + "|" + jt.getValueAt(i, 3));
			return sb.toString();
		}));
	}
}
