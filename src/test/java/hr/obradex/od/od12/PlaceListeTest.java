/*
 * Runs the od12 payroll lists and forms against one payroll that is seeded, calculated and closed
 * once for the whole class, and checks the text of each printed PDF for the figures that follow
 * from it. Most tests go through ispis, which takes a snapshot of the PDF directory, starts a
 * program, types field pairs, presses the print button and returns the new report's text. The
 * snapshot is kept in the before field so that the cleanup after each test can drop the PDFs that
 * test produced. Tests that change shared rows restore them in finally, because every later test
 * reads the same payroll.
 */
package hr.obradex.od.od12;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The payroll lists of od12 that start by themselves, each printed for the tests' payroll
 * (Obracun) once it is calculated and closed: worker 9201 with a gross of 2,000.00, contributions
 * of 400.00, a personal allowance of 560.00, a tax of 208.00 and a deduction of 100.00.
 */
class PlaceListeTest {

	static Connection con;
	/**
	 * Snapshot of the PDF files taken before a test prints; JUnit makes a new instance for each
	 * test, so it is null in tests that never take one, and zatvori then drops nothing.
	 */
	Set<File> before;

	@BeforeAll
	static void obracun() throws Exception {
		con = db();
		// The payroll must exist, with its payout, before it is calculated, and it is closed last
		// because the lists read the closed result. Its figures: 2,000.00 gross less 400.00
		// contributions gives income 1,600.00; less the 560.00 allowance gives a base of 1,040.00,
		// and 208.00 is 20% of it; 1,600.00 less 208.00 gives net 1,392.00, and less the 100.00
		// deduction, 1,292.00 to pay out.
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		Obracun.izracunaj();
		Obracun.zakljuci(con);
	}

	@AfterAll
	static void clean() throws Exception {
		// Windows are closed first, then the payroll is removed together with the admin's saved
		// settings for Od12p41, the program that ip1 opens.
		closeAll();
		Obracun.clean(con);
		sql(con, "delete from tuserprop where username = 'admin' and prog = 'Od12p41'");
	}

	@AfterEach
	void zatvori() throws Exception {
		closeAll();
		// The snapshot is handed over so that the cleanup can tell this test's new PDFs from the
		// files that were already there.
		if (before != null) dropPdfs(before);
	}

	/** Starts the program, enters the field values (name, value pairs) and prints. */
	String ispis(OdStart.Program program, Class<? extends Window> form, String button, Object... polja) throws Exception {
		// Taken before the program starts and stored in the field, so that both report and the
		// cleanup after the test compare against it.
		before = pdfs();
		OdStart.start(program);
		Window f = window(form);
		// polja holds name and value pairs, so its length must be even; an odd count fails with an
		// index error at polja[i + 1].
		for (int i = 0; i < polja.length; i += 2)
			type(f, (String) polja[i], polja[i + 1]);
		click(f, button);
		// Runs of whitespace, line breaks included, become single spaces, so the assertions can
		// match a whole table row as one line of text.
		String pdf = report(before).replaceAll("\\s+", " ");
		return pdf;
	}

	/**
	 * The payroll's processing number; tests that need a second processing use OBR + 1, which
	 * unboxes the Integer.
	 */
	static final Integer OBR = Obracun.BROBRAD;

	/** R-S obrazac of the payroll's form identifier; its work copy (…dmy.pdf) lies beside it in the pdf directory. */
	@Test
	void rsObrazac() throws Exception {
		// The form and its dmy work copy both appear after this snapshot, so the set difference
		// with the dmy copy removed leaves the form alone.
		before = pdfs();
		// copyOf keeps the session parameters and pads the array to nine slots with null, so that
		// slots 7 and 8 can carry this program's own arguments.
		String[] par = java.util.Arrays.copyOf(OdStart.SESSION, 9);
		// Slot 7 gets the highest idob among the payroll's tregos rows for company 1.
		par[7] = one(con, "select max(idob) from tregos where poduzece = 1 and brobrad = ?", OBR);
		par[8] = "";
		// The lambda ignores the array it is given and passes par to main instead.
		OdStart.startLater(a -> hr.obradex.od.od12p01.Od12p01_1.main(par));
		// The program's dialog is dealt with before the directory is listed again, so the new
		// files are there when they are read.
		dialog();
		Set<File> nove = pdfs();
		nove.removeAll(before);
		nove.removeIf(f -> f.getName().endsWith("dmy.pdf"));
		// Exactly one new file is expected once the dmy copy is gone; an empty set fails here with
		// NoSuchElementException.
		String pdf = pdfText(nove.iterator().next()).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Horvat Ivana") && pdf.contains("2,000.00"), pdf);
	}

	@Test
	void pk1() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p07.Od12p07::main, hr.obradex.od.od12p07.Od12p07.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// The row runs gross 2,000.00, contributions 400.00, allowance 560.00, base 1,040.00
		// (income 1,600.00 less 560.00), and then 400.00 and the tax of 208.00.
		assertTrue(pdf.contains("Ivana Horvat") && pdf.contains("02/2092 2,000.00 400.00 560.00 1,040.00 400.00 208.00"), pdf);
	}

	/** PK-1 over two processings: the worker's payouts form one block, though another worker's row lies between them. */
	@Test
	void pk1DvijeObrade() throws Exception {
		// Adds a row for worker 9202 under OBR and a second payout of worker 9201 under OBR + 1,
		// so another worker's row lies between the two payouts of 9201.
		sql(con, "insert into trapl (poduzece, brobrad, sifrad, godobr, mjeobr, datobr, bruiz) values (1, ?, 9202, 2092, 1, ?, 500), (1, ?, 9201, 2092, 2, ?, 2000)",
				OBR, java.sql.Date.valueOf("2092-02-10"), OBR + 1, java.sql.Date.valueOf("2092-03-10"));
		try {
			String pdf = ispis(hr.obradex.od.od12p07.Od12p07::main, hr.obradex.od.od12p07.Od12p07.class, "Štampa",
					"w_odbrobrad", OBR, "w_dobrobrad", OBR + 1);
			// split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
			// counts every match, even one at the very end; 1 means the worker's payouts form a
			// single block.
			assertEquals(1, pdf.split("Ivana Horvat", -1).length - 1, pdf);
		} finally {
			// Removes both added rows, worker 9202 by its code and the second payout by its
			// processing number, so the shared payroll is back as it was seeded.
			sql(con, "delete from trapl where poduzece = 1 and (sifrad = 9202 or brobrad = ?)", OBR + 1);
		}
	}

	@Test
	void karticaPoduzeca() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p16.Od12p16::main, hr.obradex.od.od12p16.Od12p16.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		assertTrue(pdf.contains("921 Redovni rad test 160.00") && pdf.contains("923 Zdravstveno test 330.00") && pdf.contains("ZA 1 RADNIKA"), pdf);
	}

	/** The worker's card; a worker range without hours is refused with a message. */
	@Test
	void karticaRadnika() throws Exception {
		// This snapshot also lets the cleanup drop the PDF printed later in the test.
		before = pdfs();
		OdStart.start(hr.obradex.od.od12p17.Od12p17::main);
		Window f = window(hr.obradex.od.od12p17.Od12p17.class);
		type(f, "w_odbrobrad", OBR);
		type(f, "w_dobrobrad", OBR);
		// Worker 9202 has no hours in the payroll, so the print is refused with a message and no
		// PDF is made.
		type(f, "w_odsifrad", 9202);
		click(f, "Štampa");
		assertTrue(dialog().contains("Ne postoje podaci za zadane uvjete."));
		// Taken again after the refused attempt, so that report looks only at files from the
		// second print.
		before = pdfs();
		// The same window is reused and only the start of the worker range changes.
		type(f, "w_odsifrad", 9201);
		click(f, "Štampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("K A R T I C A Z A R A D N I K A") && pdf.contains("9201 Horvat Ivana"), pdf);
		assertTrue(pdf.contains("921 Redovni rad test 160.00") && pdf.contains("923 Zdravstveno test 330.00"), pdf);
	}

	@Test
	void rekapitulacijaVrstaSatiPoOJ() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p21.Od12p21::main, hr.obradex.od.od12p21.Od12p21.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// With a single worker, the org unit line and the grand total carry the same 160.00 hours,
		// 2,000.00 gross and 1,600.00 income.
		assertTrue(pdf.contains("OJ: 9200 Pogon test") && pdf.contains("921 Redovni rad test 160.00 2,000.00 1,600.00") && pdf.contains("SVEUKUPNO : 160.00 2,000.00 1,600.00"), pdf);
	}

	@Test
	void ipIzvjestaj() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p30.Od12p30::main, hr.obradex.od.od12p30.Od12p30.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// Income 1,600.00 is gross less contributions; net 1,392.00 is income less the 208.00 tax.
		assertTrue(pdf.contains("02/2092 9201 2,000.00 400.00 1,600.00 560.00 1,040.00 208.00 1,392.00"), pdf);
	}

	/** ID obrazac with a life insurance premium of 30.00: it is in 2.2.1, not in the other contributions of 2.1.3; the form prints once. */
	@Test
	void idObrazacPremija() throws Exception {
		// Sets a premium of 30.00 on the payroll's tide rows for this test only; finally sets it
		// back to 0 for the other tests.
		sql(con, "update tide set olak1 = 30 where poduzece = 1 and brobrad = ?", OBR);
		try {
			String pdf = ispis(hr.obradex.od.od12p19.Od12p19::main, hr.obradex.od.od12p19.Od12p19.class, "Štampa",
					"w_odbrobrad", OBR, "w_dobrobrad", OBR);
			// This form prints decimal commas, unlike the lists above; 0,00 in 2.1.3 shows that
			// the premium is not counted among the other contributions.
			assertTrue(pdf.contains("2.1.3 - ostali doprinosi obračunani i obustavljeni od primitaka 0,00")
					&& pdf.contains("2.2.1 - životnog osiguranja s obilježjem štednje 30,00"), pdf);
			// Counts the form heading with split, as in pk1DvijeObrade; 1 means the form did not
			// print twice.
			assertEquals(1, pdf.split("OBRAZAC ID I Z V J E", -1).length - 1, pdf);
		} finally {
			sql(con, "update tide set olak1 = 0 where poduzece = 1 and brobrad = ?", OBR);
		}
	}

	@Test
	void idObrazac() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p29.Od12p29::main, hr.obradex.od.od12p29.Od12p29.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// 1.600,00 is gross less contributions and 208,00 is the tax on the 1,040.00 base.
		assertTrue(pdf.contains("3. DOHODAK (članak 13. Zakona) 1.600,00") && pdf.contains("6.1. - porez na dohodak 208,00") && pdf.contains("doprinos za zdravstveno osiguranje 330,00"), pdf);
	}

	/** ID obrazac of the payroll paid on 10.02.2092: the period is month 2 of 2092. */
	@Test
	void idObrazacRazdoblje() throws Exception {
		before = pdfs();
		String[] par = java.util.Arrays.copyOf(OdStart.SESSION, 9);
		// Both slots get the processing number, so the range covers this payroll alone.
		par[7] = par[8] = OBR.toString();
		// No fields are typed here, so the PDF comes from the arguments alone.
		OdStart.startLater(a -> hr.obradex.od.od12p06.Od12p06_1.main(par));
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("u mjesecu 2 godine 2092"), pdf);
	}

	@Test
	void opObrazac() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p36.Od12p36::main, hr.obradex.od.od12p36.Od12p36.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR, "w_odsifrad", 9201, "w_dosifrad", 9201);
		// 1,292.00 to pay out is the net of 1,392.00 less the 100.00 loan deduction.
		assertTrue(pdf.contains("Redovni rad test 160.00 2,000.00") && pdf.contains("NETO PLAĆA SA NAKNADAMA I TROŠKOVIMA 1,392.00") && pdf.contains("Kredit test 100.00 IZNOS ZA ISPLATU 1,292.00"), pdf);
	}

	@Test
	void dnr() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p12.Od12p12::main, hr.obradex.od.od12p12.Od12p12.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		assertTrue(pdf.contains("10.02.2092 2,000.00 300.00 100.00 0.00 560.00 1,040.00 208.00 10.02.2092 300.00 100.00 208.00 1,392.00"), pdf);
	}

	@Test
	void dnrIspravak() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p32.Od12p32::main, hr.obradex.od.od12p32.Od12p32.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// Same row as in dnr, except that the correction has no 0.00 column after 100.00.
		assertTrue(pdf.contains("10.02.2092 2,000.00 300.00 100.00 560.00 1,040.00 208.00 10.02.2092 300.00 100.00 208.00 1,392.00"), pdf);
	}

	@Test
	void radnaLista() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p20.Od12p20::main, hr.obradex.od.od12p20.Od12p20.class, "Štampa",
				"w_mjesec", 1);
		assertTrue(pdf.contains("RADNA LISTA ZA 1 MJESEC 2092") && pdf.contains("1 9201 9201 Horvat Ivana"), pdf);
	}

	@Test
	void ipZaBanku() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p22.Od12p22::main, hr.obradex.od.od12p22.Od12p22.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// Extends the IP row with the 100.00 deduction and the 1,292.00 paid out.
		assertTrue(pdf.contains("02/2092 9201 2,000.00 400.00 1,600.00 560.00 1,040.00 208.00 1,392.00 100.00 1,292.00"), pdf);
	}

	@Test
	void ipp() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p23.Od12p23::main, hr.obradex.od.od12p23.Od12p23.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		assertTrue(pdf.contains("OBRAZAC IPP") && pdf.contains("1. Plaća 0 0.00 0.00"), pdf);
	}

	@Test
	void opStari() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p27.Od12p27::main, hr.obradex.od.od12p27.Od12p27.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR, "w_odsifrad", 9201, "w_dosifrad", 9201);
		assertTrue(pdf.contains("NETO PLAĆA SA NAKNADAMA I TROŠKOVIMA 1,392.00") && pdf.contains("IZNOS ZA ISPLATU 1,292.00"), pdf);
	}

	@Test
	void ipIspravak() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p31.Od12p31::main, hr.obradex.od.od12p31.Od12p31.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		// Expects the same row as ipIzvjestaj.
		assertTrue(pdf.contains("02/2092 9201 2,000.00 400.00 1,600.00 560.00 1,040.00 208.00 1,392.00"), pdf);
	}

	/** IP1: the row the allowances go to must be chosen before it prints. */
	@Test
	void ip1() throws Exception {
		before = pdfs();
		OdStart.start(hr.obradex.od.od12p41.Od12p41::main);
		Window f = window(hr.obradex.od.od12p41.Od12p41.class);
		type(f, "w_odbrobrad", OBR);
		type(f, "w_dobrobrad", OBR);
		type(f, "w_odsifrad", 9201);
		type(f, "w_dosifrad", 9201);
		click(f, "Štampa");
		// The first print, made without a chosen row, stops at this message and makes no PDF.
		assertTrue(dialog().contains("Odaberi red obrasca u koji se pribrajaju naknade!"));
		// field looks the combo up by its name in the form.
		javax.swing.JComboBox<?> naknade = (javax.swing.JComboBox<?>) field(f, "naknadeCombo");
		// The selection changes on the event dispatch thread, because Swing components that are
		// showing are changed there.
		edt(() -> naknade.setSelectedIndex(1));
		click(f, "Štampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("1.1. za redoviti rad 160.00 2,000.00") && pdf.contains("7. DOHODAK 1,600.00"), pdf);
		// The net paid out, 1,292.00, is 1,392.00 less the 100.00 deduction.
		assertTrue(pdf.contains("13.5. neto isplaćena plaća 10/02/2092 1,292.00"), pdf);
	}

	@Test
	void specifikacijaObustava() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p08.Od12p08::main, hr.obradex.od.od12p08.Od12p08.class, "Štampa",
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		assertTrue(pdf.contains("SPECIFIKACIJA OBUSTAVA ZA OBRADE OD:92001 DO: 92001") && pdf.contains("Partner 9203 - Kreditor test"), pdf);
		// The single deduction of 100.00 is also the list's total.
		assertTrue(pdf.contains("1 Horvat Ivana 1") && pdf.contains("100.00 Kredit test") && pdf.contains("UKUPNO : 100.00"), pdf);
	}

	@Test
	void specifikacijaObustavaZaInterval() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p09.Od12p09::main, hr.obradex.od.od12p09.Od12p09.class, "Štampa",
				"w_datumod", java.sql.Date.valueOf("2092-02-01"), "w_datumdo", java.sql.Date.valueOf("2092-02-28"),
				"w_odbrobrad", OBR, "w_dobrobrad", OBR);
		assertTrue(pdf.contains("SPECIFIKACIJA OBUSTAVA OD: 01.02.2092 DO: 28.02.2092"), pdf);
		assertTrue(pdf.contains("1. Horvat Ivana") && pdf.contains("Kreditor test 1 92001 Placa 01/2092") && pdf.contains("UKUPNO : 100.00"), pdf);
	}

	@Test
	void karticaObustava() throws Exception {
		String pdf = ispis(hr.obradex.od.od12p10.Od12p10::main, hr.obradex.od.od12p10.Od12p10.class, "Štampa",
				"w_datumod", java.sql.Date.valueOf("2092-02-01"), "w_datumdo", java.sql.Date.valueOf("2092-02-28"));
		assertTrue(pdf.contains("KARTICA OBUSTAVA od 01.02.2092 do 28.02.2092") && pdf.contains("Radnik: 9201 Horvat Ivana"), pdf);
		assertTrue(pdf.contains("10.02.2092 92001 1 9203 Kreditor test KR-92 Kredit test 100.00 UKUPNO RADNIK : 100.00"), pdf);
	}

	/** Korekcija datuma u IP-u: the processing's date goes into its IP rows (trapl). */
	@Test
	void korekcijaDatumaIP() throws Exception {
		// Moves the processing's date in tparmobr, so that Od12p18 has a changed date to copy into
		// trapl.
		sql(con, "update tparmobr set datobr = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf("2092-02-15"), OBR);
		try {
			OdStart.start(hr.obradex.od.od12p18.Od12p18::main);
			Window f = window(hr.obradex.od.od12p18.Od12p18.class);
			type(f, "w_odbrobrad", OBR);
			type(f, "w_dobrobrad", OBR);
			press(f, "Obradi");
			// The result is awaited in the poruka field, which must report exactly one changed
			// row.
			awaitText(f, "poruka", "Promijenjena 1 stavka.");
			// Both trapl dates are read as one string joined with ||, and both must equal the new
			// processing date.
			assertEquals("2092-02-15|2092-02-15", one(con, "select datobr || '|' || datpor from trapl where poduzece = 1 and brobrad = ?", OBR));
		} finally {
			// Restores tparmobr and both trapl dates to the seeded values, since the class's other
			// tests read the same rows.
			sql(con, "update tparmobr set datobr = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf("2092-02-10"), OBR);
			sql(con, "update trapl set datobr = ?, datpor = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf("2092-02-10"),
					java.sql.Date.valueOf("2092-02-10"), OBR);
		}
	}

	/** Korekcija datuma u IP-u for the session's year: the same processing number of another year keeps its dates. */
	@Test
	void korekcijaDatumaIPGodina() throws Exception {
		java.sql.Date d2091 = java.sql.Date.valueOf("2091-02-10");
		// Adds processing OBR for the year before, in both tparmobr and trapl, with its own date.
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, vrstobr) values (1, ?, 2091, 1, ?, 1)", OBR, d2091);
		sql(con, "insert into trapl (poduzece, brobrad, sifrad, godobr, mjeobr, datobr, datpor) values (1, ?, 9201, 2091, 1, ?, ?)", OBR, d2091, d2091);
		try {
			OdStart.start(hr.obradex.od.od12p18.Od12p18::main);
			Window f = window(hr.obradex.od.od12p18.Od12p18.class);
			type(f, "w_odbrobrad", OBR);
			type(f, "w_dobrobrad", OBR);
			press(f, "Obradi");
			// Still one changed row: only the session year's row is touched.
			awaitText(f, "poruka", "Promijenjena 1 stavka.");
			// The earlier year's trapl row must keep its own date.
			assertEquals("2091-02-10", one(con, "select datobr from trapl where poduzece = 1 and brobrad = ? and godobr = 2091", OBR));
		} finally {
			// Removes the earlier year's rows and sets the session-year dates back, since that row
			// was rewritten.
			sql(con, "delete from tparmobr where poduzece = 1 and brobrad = ? and godobr = 2091", OBR);
			sql(con, "delete from trapl where poduzece = 1 and brobrad = ? and godobr = 2091", OBR);
			sql(con, "update trapl set datobr = ?, datpor = ? where poduzece = 1 and brobrad = ?", java.sql.Date.valueOf("2092-02-10"),
					java.sql.Date.valueOf("2092-02-10"), OBR);
		}
	}
}
