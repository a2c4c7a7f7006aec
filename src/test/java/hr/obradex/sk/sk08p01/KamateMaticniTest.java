/*
 * Walks the Kamate menu of MaticniMenu, opened for unit OJ, over a small customer ledger that
 * data() builds and clean() tears down. Interest runs fill tobrkam, advance the run number in
 * tbroj and remark the items' kam column; the print forms then read run 7 back, and the text of
 * their PDFs is compared. Each PDF is found by report(before) against the snapshot kept in before,
 * so the snapshot is retaken after any step that writes a PDF of its own. The rate and type forms
 * are checked through their poruka label and by reading tstope and tvrkam.
 */
package hr.obradex.sk.sk08p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.sk.sk04p01.Sk04p01;
import hr.obradex.sk.sk04p01.Sk04p01_1;
import hr.obradex.sk.sk04p01.Sk04p01_2;
import hr.obradex.sk.sk07p01.Sk07p01;
import hr.obradex.sk.sk07p01.Sk07p01_1;
import hr.obradex.sk.sk07p01.Sk07p01_6;
import hr.obradex.mpvp.maticni.MaticniMenu;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Maticni > Knjigovodstvo > Saldakonti kupaca > Kamate, in unit (oj) OJ of company 1: interest
 * type SIFKAM at 12 % a year since 01.01. of the year before; on account KONTO the customer's
 * invoice 1 (1000.00 due 31.01., 400.00 paid 02.03., open) and invoice 2 (500.00 due 10.02., paid
 * 11.04., closed); the interest runs count in document 665 (tvrdokum, tbroj) from run 7.
 */
class KamateMaticniTest {

	/**
	 * Every code is kept to this class so that cleanup by these codes removes only its own rows;
	 * PARTNER and KONTO share a value but live in different tables.
	 */
	static final int OJ = 931, PARTNER = 931001, KONTO = 931001, SIFKAM = 9;
	/**
	 * The menu path prefix that selects unit OJ in MaticniMenu.start.
	 */
	static final String[] S = MaticniMenu.oj(OJ);
	Connection con;
	/**
	 * The PDF files present before the step under test; null until data() sets it, which clean()
	 * checks.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clears leftovers of an earlier aborted run before inserting; before is still null at
		// this point, so no PDFs are dropped.
		clean();
		sql(con, "insert into tmjesto (sifmje, nazmje) values (93100, 'LISK Mjesto')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, ulpart, vlapart, tippart, sifmje) values (1, ?, 'LISK Duznik', 'Riva 2', ?, 'P', 93100)", PARTNER, PARTNER);
		sql(con, "insert into tkonto (poduzece, konto, nazivk, kupdob) values (1, ?, 'LISK kupci', 'K')", KONTO);
		sql(con, "insert into tvrkam (poduzece, sifkam, nazkam) values (1, ?, 'LISK zakonske')", SIFKAM);
		// The 12 % yearly rate starts on 01.01. of the year before, so it covers every period of
		// GODINA.
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (1, ?, 12, 1, 12, ?)", (GODINA - 1) + "-01-01", SIFKAM);
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) values (1, 665, 'Obracun kamata', 1)");
		// The next run number is 7, which every run and print below expects.
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, ?, 665, ?, 7)", GODINA, OJ);
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os, opis, kam)"
				+ " values (1, ?, ?, ?, ?, ?, 93, ?, 1, ?::date, ?::date, ?, ?, ?, ?, ?)";
		// Invoice 1 (bst 1, due 31.01.) and its part payment of 400 (bst 2, 02.03.) stay open (os
		// 0), leaving 600.00.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 9311, GODINA + "-01-10", GODINA + "-01-31", 1, 1000, 0, "LISK racun 1", SIFKAM);
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 1, 9312, GODINA + "-03-02", GODINA + "-03-02", 2, 400, 0, "LISK uplata 1", SIFKAM);
		// Invoice 2 and its full payment on 11.04. are closed (os 1); all four rows carry interest
		// type SIFKAM in kam.
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 9311, GODINA + "-01-10", GODINA + "-02-10", 1, 500, 1, "LISK racun 2", SIFKAM);
		sql(con, k, GODINA, OJ, KONTO, PARTNER, 2, 9313, GODINA + "-04-11", GODINA + "-04-11", 2, 500, 1, "LISK uplata 2", SIFKAM);
		// Taken last, so that PDFs written earlier are not taken for this test's report.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tkupci where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tobrkam where poduzece = 1 and oj = ?", OJ);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 665 and oj = ?", OJ);
		sql(con, "delete from tvrdokum where poduzece = 1 and sifdok = 665");
		sql(con, "delete from tstope where poduzece = 1 and sifkam in (?, 8)", SIFKAM);
		sql(con, "delete from tvrkam where poduzece = 1 and sifkam in (?, 8)", SIFKAM);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tmjesto where sifmje = 93100");
		sql(con, "delete from ttext where poduzece = 1 and oj = ?", OJ);
		// Only PDFs new since the last snapshot are removed; before is null when clean() runs from
		// data().
		if (before != null) dropPdfs(before);
	}

	private static java.util.Date d(String s) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(s);
	}

	/**
	 * Matches the label after trimming, so surrounding spaces do not matter, and fails the test at
	 * once when no button matches.
	 */
	private static AbstractButton trimmed(Window w, String text) {
		AbstractButton b = find(w, AbstractButton.class, x -> x.getText() != null && x.getText().trim().equals(text));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}

	private List<String> periods() throws Exception {
		// One line per interest period in tobrkam (invoice, principal, from, to, days, rate,
		// interest, run number), ordered by invoice and then by start, so that expected lists
		// compare whole.
		return rows(con, "select faktura::int || ' ' || glavnica::numeric(12,2) || ' ' || datumod || ' ' || datumdo || ' ' || dani || ' ' || stopa::numeric(6,2)"
				+ " || ' ' || iznosk::numeric(12,2) || ' ' || broobr from tobrkam where poduzece = 1 and oj = ? order by faktura, datumod", OJ);
	}

	/** Obračun kamata na otvorene stavke up to 31.12., as the user runs it. */
	private Sk08p05_1 obracunOtvorenih() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Obračun kamata na otvorene stavke");
		Sk08p05_1 f = window(Sk08p05_1.class);
		type(f, "w_sifkam", SIFKAM);
		type(f, "w_konto", KONTO);
		type(f, "w_svestina", d(GODINA + "-12-31"));
		click(f, "Ok");
		// Waits for the message that names run 7 before anything reads the results.
		awaitText(f, "poruka", "Završena obrada kamata broj 7");
		before = pdfs(); // the run writes its list of periods without showing it
		return f;
	}

	@Test
	void obracunKamataNaOtvoreneStavke() throws Exception {
		obracunOtvorenih();
		// 1000.00 for 30 days to the payment (0.9358 %), the rest 600.00 for 304 days to 31.12. (9.8987 %)
		assertEquals(List.of("1 1000.00 " + GODINA + "-01-31 " + GODINA + "-03-02 30 12.00 9.36 7",
				"1 600.00 " + GODINA + "-03-02 " + GODINA + "-12-31 304 12.00 59.39 7"), periods());
		// The open items (os 0) are remarked from 9 to SIFKAM + 10, that is 19, while the closed
		// ones keep 9.
		assertEquals(List.of("0 " + (SIFKAM + 10), "1 " + SIFKAM), rows(con, "select distinct os || ' ' || kam from tkupci where oj = ? order by 1", OJ));
		// The run counter moved from 7 to 8.
		assertEquals("8", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 665 and oj = ?", OJ));
		// the items are marked as calculated: a second run finds nothing and counts no run
		Sk08p05_1 f = window(Sk08p05_1.class);
		click(f, "Ok");
		assertTrue(dialog().contains("Nema podataka za obra\u010Dun kamata"));
		// A run that finds nothing leaves the counter at 8.
		assertEquals("8", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 665 and oj = ?", OJ));
	}

	@Test
	void obracunKamataNaOtvoreneStavkeDrugogTipaPartnera() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Obračun kamata na otvorene stavke");
		Sk08p05_1 f = window(Sk08p05_1.class);
		type(f, "w_sifkam", SIFKAM);
		type(f, "w_konto", KONTO);
		// Restricts the run to partners of type F, while the seeded partner is of type P.
		type(f, "w_tippart", "F");
		type(f, "w_svestina", d(GODINA + "-12-31"));
		click(f, "Ok");
		// only partners of type F: this customer (type P) keeps its items for a later run
		assertTrue(dialog().contains("Nema podataka za obra\u010Dun kamata"));
		type(f, "w_tippart", "P");
		click(f, "Ok");
		// No message is awaited here, so the test polls until both periods are written and the
		// counter reaches 8.
		await(() -> {
			try {
				return periods().size() == 2 && "8".equals(one(con, "select broj from tbroj where poduzece = 1 and sifdok = 665 and oj = ?", OJ));
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}, "the run of the type-P customers");
		// The later type-P run marks the items just as the unrestricted run does.
		assertEquals(List.of("0 " + (SIFKAM + 10), "1 " + SIFKAM), rows(con, "select distinct os || ' ' || kam from tkupci where oj = ? order by 1", OJ));
	}

	@Test
	void obracunKamataNaZatvoreneStavke() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Obračun kamata");
		Sk08p03_1 f = window(Sk08p03_1.class);
		// an interest type that does not exist is refused
		type(f, "w_sifkam", 8);
		type(f, "w_konto", KONTO);
		click(f, "Ok");
		awaitText(f, "poruka", "Šifra kamata ne postoji");
		type(f, "w_sifkam", SIFKAM);
		click(f, "Ok");
		awaitText(f, "poruka", "Završena obrada kamata broj 7");
		// 500.00 from due date 10.02. to payment 11.04.: 60 days, 1.8804 %
		assertEquals(List.of("2 500.00 " + GODINA + "-02-10 " + GODINA + "-04-11 60 12.00 9.40 7"), periods());
		// The marking is reversed: this run on closed items remarks them (os 1) to 19, and the
		// open ones keep 9.
		assertEquals(List.of("0 " + SIFKAM, "1 " + (SIFKAM + 10)), rows(con, "select distinct os || ' ' || kam from tkupci where oj = ? order by 1", OJ));
	}

	@Test
	void obracunKamataSaStopomOdDanaDospijeca() throws Exception {
		// a new rate takes effect on the very due date of invoice 2
		sql(con, "insert into tstope (poduzece, datkam, stopa, tipkam, godstop, sifkam) values (1, ?::date, 24, 1, 24, ?)", GODINA + "-02-10", SIFKAM);
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Obračun kamata");
		Sk08p03_1 f = window(Sk08p03_1.class);
		type(f, "w_sifkam", SIFKAM);
		type(f, "w_konto", KONTO);
		click(f, "Ok");
		awaitText(f, "poruka", "Završena obrada kamata broj 7");
		// The 24 % rate covers the whole period because it starts on the due date: 1.24^(60/365) −
		// 1 = 3.5993 %, and 500.00 times that rounds to 18.00.
		assertEquals(List.of("2 500.00 " + GODINA + "-02-10 " + GODINA + "-04-11 60 24.00 18.00 7"), periods());
	}

	/** Štampa kamata: selects run 7 in the list and opens the print form with the button. */
	private Window stampa(String button, Class<? extends Window> form) throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Štampa kamata");
		Sk08p04 l = window(Sk08p04.class);
		// The first table of the list window holds the runs.
		JTable jt = find(l, JTable.class, t -> true);
		// Run 7 is the only run of OJ, so once loaded it is row 0.
		await(() -> jt.getRowCount() == 1, "the run in the list");
		// The selection is made on the event thread, and the buttons act on the selected run.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		click(trimmed(l, button));
		return window(form);
	}

	@Test
	void stampaKamata() throws Exception {
		obracunOtvorenih();
		// The print is headed with the day it is printed, formatted here as the report shows it.
		String datkam = new SimpleDateFormat("dd.MM.yyyy").format(new java.util.Date());
		Window f = stampa("Štampa", Sk08p04_1.class);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Obračun zateznih kamata broj 7 od " + datkam), pdf);
		assertTrue(pdf.contains(PARTNER + " LISK Duznik"), pdf);
		// The rate column shows the compound percentage from which the interest is taken.
		assertTrue(pdf.contains("1 1,000.00 31.01." + GODINA + " 02.03." + GODINA + " 30 12.00 0.9358 9.36"), pdf);
		assertTrue(pdf.contains("1 600.00 02.03." + GODINA + " 31.12." + GODINA + " 304 12.00 9.8987 59.39"), pdf);
		// 9.36 + 59.39 = 68.75, for the partner and for the whole run.
		assertTrue(pdf.contains("Ukupno partner " + PARTNER + " 68.75") && pdf.contains("SVEUKUPNO 68.75"), pdf);
		// a partner without interest in the run: nothing to print
		type(f, "w_partner", 931999);
		click(f, "Ok");
		assertTrue(dialog().contains("Nema podataka za obradu 7"));
	}

	@Test
	void rekapitulacijaKamata() throws Exception {
		obracunOtvorenih();
		Window f = stampa("Rekapitulacija", Sk08p04_2.class);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Rekapitulacija zateznih kamata, obrada 7"), pdf);
		// One partner line with the count 1 and the run total 68.75.
		assertTrue(pdf.contains(PARTNER + " LISK Duznik 1 68.75") && pdf.contains("SVEUKUPNO 68.75"), pdf);
		// An account outside the run finds nothing either.
		type(f, "w_konto", 931999);
		click(f, "Ok");
		assertTrue(dialog().contains("Nema podataka za obradu 7"));
	}

	@Test
	void obavijestOKamatama() throws Exception {
		obracunOtvorenih();
		String t = "insert into ttext (poduzece, godina, oj, program, redni, tekst) values (1, ?, ?, 'Kamate', ?, ?)";
		sql(con, t, GODINA, OJ, 2, "Obavjestavamo Vas o zateznim kamatama.");
		sql(con, t, GODINA, OJ, 3, "Molimo uplatu u roku 8 dana.");
		Window f = stampa("Štampa 2", Sk08p04_3.class);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK Duznik") && pdf.contains("OBRAČUN ZATEZNIH KAMATA"), pdf);
		assertTrue(pdf.contains("Obavjestavamo Vas o zateznim kamatama.") && pdf.contains("Molimo uplatu u roku 8 dana."), pdf);
		// The amount to pay is the partner's run total.
		assertTrue(pdf.contains("Ukupno za platiti 68.75"), pdf);
		type(f, "w_partner", 931999);
		click(f, "Ok");
		assertTrue(dialog().contains("Nema podataka za obradu 7"));
	}

	@Test
	void komforniBrojevi() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Komforni brojevi");
		Sk08p01_1 f = window(Sk08p01_1.class);
		// without a number of days there is nothing to list
		type(f, "w_stopa", 12.0);
		click(f, "Ok");
		assertTrue(dialog().contains("Broj dana i stopa moraju biti ve\u0107i od 0"));
		type(f, "w_dani", 30);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("Godišnja stopa 12.00 %, do 30 dana"), pdf);
		// the coefficient of the interest run above: 30 days at 12 % in a year of 365 and of 366 days
		assertTrue(pdf.contains("30 0.935820 0.933252"), pdf);
	}

	@Test
	void kamatneStope() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Kamatne stope");
		Sk07p01 l = window(Sk07p01.class);
		click(l, "Dodavanje");
		Sk07p01_1 f = window(Sk07p01_1.class);
		type(f, "w_sifkam", SIFKAM);
		// The new dates are free for SIFKAM, whose only rate starts a year earlier.
		type(f, "w_datkam", d(GODINA + "-07-01"));
		type(f, "w_stopa", 10.0);
		type(f, "w_tipkam", 1);
		click(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// A yearly rate (type 1) is stored with godstop equal to the rate entered.
		assertEquals("10.0000 1 10.0000", one(con, "select stopa || ' ' || tipkam || ' ' || godstop from tstope where poduzece = 1 and sifkam = ? and datkam = ?",
				SIFKAM, GODINA + "-07-01"));
		// a second rate for the same day is refused, as is a type other than yearly (1) or monthly (2)
		click(f, "OK");
		awaitText(f, "poruka", "Postoji kamatna stopa za uneseni datum !!");
		// Only 1 and 2 are accepted as the type.
		type(f, "w_tipkam", 3);
		click(f, "OK");
		awaitText(f, "poruka", "Tip kamata može biti samo 1-godišnja ili 2-mjesečna");
		// a monthly rate of 1 % in August (31 days) compounds to the yearly rate (12.43 as the form shows it)
		type(f, "w_datkam", d(GODINA + "-08-01"));
		type(f, "w_tipkam", 2);
		type(f, "w_stopa", 1.0);
		click(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// 1 % per month of 31 days gives 1.01^(365/31) − 1 = 12.43 % a year, which is what godstop
		// holds.
		assertEquals("2 12.4300", one(con, "select tipkam || ' ' || godstop::numeric(10,4) from tstope where poduzece = 1 and sifkam = ? and datkam = ?",
				SIFKAM, GODINA + "-08-01"));
		f.dispose();

		click(l, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		assertTrue(pdf.contains("LISK zakonske"), pdf);
		// The printed list shows the rate, the type's name and the yearly equivalent for each day.
		assertTrue(pdf.contains("01.07." + GODINA + " 10.00 Godišnja 10.00") && pdf.contains("01.08." + GODINA + " 1.00 Mjesečna 12.43"), pdf);

		// Traži: the rates from 01.08. on
		click(l, "Traži");
		Sk07p01_6 t = window(Sk07p01_6.class);
		type(t, "w_datum", d(GODINA + "-08-01"));
		// The date filter takes effect with b_datum checked.
		edt(() -> ((JCheckBox) field(t, "b_datum")).setSelected(true));
		click(t, "Ok");
		JTable jt = find(l, JTable.class, x -> true);
		// The 01.08. rate is the only row left after the filter.
		await(() -> jt.getRowCount() == 1, "one rate from 01.08.");
	}

	@Test
	void vrsteKamata() throws Exception {
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Vrste kamata");
		Sk04p01 l = window(Sk04p01.class);
		click(l, "Dodavanje");
		Sk04p01_1 f = window(Sk04p01_1.class);
		// The type form's fields are w_sifplac and w_nazplac, yet they land in sifkam and nazkam
		// of tvrkam, as the query below shows.
		type(f, "w_sifplac", 8);
		type(f, "w_nazplac", "LISK ugovorne");
		click(f, "OK");
		awaitText(f, "poruka", "Podaci dodani");
		// the form is cleared for the next type; the same code again is refused
		type(f, "w_sifplac", 8);
		type(f, "w_nazplac", "LISK ugovorne");
		click(f, "OK");
		awaitText(f, "poruka", "Vrsta kamate već postoji !!");
		f.dispose();
		// The refused duplicate left the first name in place.
		assertEquals("LISK ugovorne", one(con, "select nazkam from tvrkam where poduzece = 1 and sifkam = 8"));

		JTable jt = find(l, JTable.class, x -> true);
		// Polls until the list shows code 8 in either its first or its second column.
		await(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("8".equals(String.valueOf(jt.getValueAt(i, 1)).trim()) || "8".equals(String.valueOf(jt.getValueAt(i, 0)).trim())) return true;
			return false;
		}, "type 8 in the list");
		// Selects the row whose first column holds 8, on the event thread, so that Ispravak edits
		// that type.
		edt(() -> {
			for (int i = 0; i < jt.getRowCount(); i++)
				if ("8".equals(String.valueOf(jt.getValueAt(i, 0)).trim())) jt.setRowSelectionInterval(i, i);
		});
		click(l, "Ispravak");
		Sk04p01_2 g = window(Sk04p01_2.class);
		type(g, "w_nazplac", "LISK ugovorne kamate");
		click(g, "OK");
		awaitText(g, "poruka", "Podaci ispravljeni");
		g.dispose();
		// The correction rewrote the name under the same code.
		assertEquals("LISK ugovorne kamate", one(con, "select nazkam from tvrkam where poduzece = 1 and sifkam = 8"));

		click(l, "Štampa");
		String pdf = report(before).replace('\n', ' ');
		// The print lists both the new code 8 and the seeded SIFKAM type.
		assertTrue(pdf.contains("8 LISK ugovorne kamate") && pdf.contains(SIFKAM + " LISK zakonske"), pdf);
	}

	@Test
	void obracunKamataPoRacunuSaStampom() throws Exception {
		// The menu label, double spaces included, has to match the item's text exactly.
		MaticniMenu.start(S, "Knjigovodstvo", "Saldakonti kupaca", "Kamate", "Obrač kamata po računu  sa štampom");
		Sk08p02_1 f = window(Sk08p02_1.class);
		type(f, "w_sifkam", SIFKAM);
		type(f, "w_racun", "R-1");
		type(f, "w_sifpart", PARTNER);
		type(f, "w_datumf", d(GODINA + "-01-31"));
		type(f, "w_datumu", d(GODINA + "-03-02"));
		// no principal, no interest
		click(f, "Ok");
		awaitText(f, "poruka", "Iznos ne može biti  0 !");
		// With a principal of 1000.00 the form prints at once.
		type(f, "w_glavnica", 1000.0);
		click(f, "Ok");
		String pdf = report(before).replace('\n', ' ');
		// the same 30 days at 12 % as the run on the open items
		assertTrue(pdf.contains("Partner : " + PARTNER + " LISK Duznik") && pdf.contains("R-1") && pdf.contains("1,000.00 30 12.00 0.9358 9.36"), pdf);
	}
}
