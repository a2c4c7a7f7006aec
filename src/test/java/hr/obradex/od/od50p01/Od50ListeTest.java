/*
 * Runs the od50 HR listings and exports from their mains, then checks the PDF text or the CSV
 * files they produce. seed adds leave-day rows by ground to the shared worker data once for the
 * class, and clean removes the shared data after all tests. Windows are closed after each test,
 * and also between programs inside one test. Printed reports are read through ispis, or through
 * otvori followed by ispisForme. For a CSV export, spremi is given the file before the export is
 * clicked, and datoteka reads and deletes it afterwards.
 */
package hr.obradex.od.od50p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static hr.obradex.test.OdObrada.ispisForme;
import static hr.obradex.test.OdObrada.otvori;
import static hr.obradex.test.OdObrada.spremi;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The HR lists of od50 started from their mains over the workers of OdObrada: Ana (active, since
 * 10.01.2000, 3 years before), Branko (active, seasonal, since 01.03.2020), Cvijeta (01.01.2010 to
 * 31.12.2025). Ana's annual leave of 2097: 20 days legal minimum, 2 for the job, 17 years of
 * service that give 6.
 */
class Od50ListeTest {

	static Connection con;

	@BeforeAll
	static void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
		// Worker 9701 gets three grounds marked obrada 1, and 9702 gets one row marked 0, which
		// the leave list leaves out. Ground 301 holds 17 years of service, which the reports turn
		// into 6 days, so the total is 20 + 2 + 6 = 28.
		sql(con, "insert into go_tradnik_dani (poduzece, godina, sifrad, sifra_stje, br_dana, obrada) values (?, 2097, 9701, 101, 20, 1),"
				+ " (?, 2097, 9701, 201, 2, 1), (?, 2097, 9701, 301, 17, 1), (?, 2097, 9702, 101, 20, 0)", PODUZECE, PODUZECE, PODUZECE, PODUZECE);
	}

	@AfterAll
	static void clean() throws Exception {
		OdObrada.brisi(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * Selects the named button on the event thread, as a user's choice would, before the form is
	 * printed.
	 */
	static void odaberi(Object f, String gumb) throws Exception {
		AbstractButton b = (AbstractButton) field(f, gumb);
		edt(() -> b.setSelected(true));
	}

	/**
	 * Deletes the file after reading it, so a later run of the test cannot pass on a file left
	 * behind by this one.
	 */
	static String datoteka(File f) throws Exception {
		String tekst = OdObrada.procitaj(f);
		f.delete();
		return tekst;
	}

	@Test
	void sifarniciRadnika() throws Exception {
		// The list covers all workers, so the one whose employment has ended appears too.
		String pdf = ispis(() -> Od50p19.main(SESSION.clone()), Od50p19.class, "Ok");
		assertTrue(pdf.contains("\u0160ifarnik radnika Svi radnici") && pdf.contains("1. 9701 Anic Ana 10.05.1970 12345678903 10.01.2000"), pdf);
		assertTrue(pdf.contains("9703 Cvitic Cvijeta 07.07.1995 01.01.2010 31.12.2025") && pdf.contains("9702 Babic Branko"), pdf);
		closeAll();

		pdf = ispis(() -> Od50p18.main(SESSION.clone()), Od50p18.class, "Ok");
		assertTrue(pdf.contains("1. 9701 Anic Ana 10.05.1970 Referent 10.01.2000"), pdf);
		closeAll();

		// EK-1 lists only active workers, so the worker with an end date must be absent.
		pdf = ispis(() -> Od50p26.main(SESSION.clone()), Od50p26.class, "Ok");
		assertTrue(pdf.contains("EK-1 obrazac Aktivni radnici") && pdf.contains("9701 Anic Ana 10.05.1970 12345678903"), pdf);
		assertFalse(pdf.contains("Cvitic"), pdf);
		closeAll();

		pdf = ispis(() -> Od50p24.main(SESSION.clone()), Od50p24.class, "Ok");
		assertTrue(pdf.contains("EK-2 obrazac Aktivni radnici") && pdf.contains("1 Referent 1. 9701 Anic Ana 10.05.1970 Referent 10.01.2000"), pdf);
	}

	@Test
	void datumRodjenjaIStaz() throws Exception {
		// Workers are ordered by birth date, and the age column is counted up to the chosen day.
		String pdf = ispis(() -> Od50p15.main(SESSION.clone()), Od50p15.class, "Ok", "w_datumdo", Date.valueOf("2026-06-30"));
		assertTrue(pdf.contains("Aktivni radnici na dan 30.06.2026, po datumu ro\u0111enja"), pdf);
		assertTrue(pdf.contains("1. 9701 Anic Ana 10.05.1970 56 10.01.2000") && pdf.contains("2. 9702 Babic Branko 01.02.1990 36 01.03.2020"), pdf);
		closeAll();

		// The first triple, 29 5 20, adds the 3 earlier years to 26 years 5 months 20 days in the
		// company. The triple 3 0 0 is the earlier service on its own.
		pdf = ispis(() -> Od50p14.main(SESSION.clone()), Od50p14.class, "Ok", "w_datumdo", Date.valueOf("2026-06-30"));
		// 3 years before, 26 years 5 months 20 days in the company
		assertTrue(pdf.contains("Anic Ana") && pdf.contains("29 5 20 3 0 0"), pdf);
	}

	/** Only the seasonal workers, or the permanent ones, with their years of service on the day. */
	@Test
	void stalniISezonci() throws Exception {
		// button8 picks the seasonal workers and button9 the permanent ones. Each choice gets a
		// fresh window, so the first one is closed before reopening.
		Od50p27 f = otvori(() -> Od50p27.main(SESSION.clone()), Od50p27.class, "w_doddatum", Date.valueOf("2026-06-30"));
		odaberi(f, "button8");
		String pdf = ispisForme(f, "Ok");
		assertTrue(pdf.contains("Sezonci na dan 30.06.2026") && pdf.contains("1. 9702 Babic Branko Sezonac 01.02.1990 36 01.03.2020 6"), pdf);
		assertFalse(pdf.contains("Anic") || pdf.contains("Cvitic"), pdf);
		closeAll();

		f = otvori(() -> Od50p27.main(SESSION.clone()), Od50p27.class, "w_doddatum", Date.valueOf("2026-06-30"));
		odaberi(f, "button9");
		pdf = ispisForme(f, "Ok");
		assertTrue(pdf.contains("9701 Anic Ana Stalni 10.05.1970 56 10.01.2000 26"), pdf);
		// The last column is full years of service; for the worker who left, it is counted only up
		// to the end date.
		assertTrue(pdf.contains("9703 Cvitic Cvijeta Stalni 07.07.1995 30 01.01.2010 15"), pdf);
		assertFalse(pdf.contains("Babic"), pdf);
	}

	/** The days of the year's leave run (obrada 1) by their grounds; a worker without one is not listed. */
	@Test
	void godisnjiOdmori() throws Exception {
		String pdf = ispis(() -> Od50p22.main(SESSION.clone()), Od50p22.class, "Ok");
		// The total 28 adds 20, 2 and the 6 days given for 17 years; the 17 itself is not added.
		assertTrue(pdf.contains("Godi\u0161nji odmori za 2097. godinu") && pdf.contains("9701 Anic Ana Referent 20 2 17 / 6 0 0 28"), pdf);
		assertFalse(pdf.contains("Babic"), pdf);
	}

	@Test
	void rjesenjaOGodisnjemOdmoru() throws Exception {
		// The printed decision puts the first text at its top and the fifth text as the signer.
		Od50p23 f = otvori(() -> Od50p23.main(SESSION.clone()), Od50p23.class, "w_datumdo", Date.valueOf("2097-01-15"));
		String[] tekstovi = { "Na temelju \u010dlanka 77. Zakona o radu", "Radnik ima pravo na godi\u0161nji odmor.", "Obrazlo\u017eenje dva.",
				"30 radnih dana", "Ivo Direktor" };
		String[] polja = { "w_tekst", "w_tekst2", "w_tekst3", "w_tekst4", "w_tekst5" };
		for (int i = 0; i < 5; i++) {
			JTextComponent t = (JTextComponent) field(f, polja[i]);
			// The text is copied into a local that never changes, so the lambda can capture it
			// even though i keeps changing.
			String tekst = tekstovi[i];
			edt(() -> t.setText(tekst));
		}
		String pdf = ispisForme(f, "Ok");
		assertTrue(pdf.startsWith("Na temelju \u010dlanka 77. Zakona o radu R J E \u0160 E N J E o kori\u0161tenju godi\u0161njeg odmora za 2097. godinu"), pdf);
		assertTrue(pdf.contains("Radniku Anic Ana (9701), radno mjesto Referent, utvr\u0111uje se pravo na godi\u0161nji odmor u trajanju od 28 radnih dana"),
				pdf);
		assertTrue(pdf.contains("- duljina radnog sta\u017ea od 17 godina: 6") && pdf.contains("najdulje 30 radnih dana."), pdf);
		assertTrue(pdf.contains("Datum: 15.01.2097 Direktor Ivo Direktor"), pdf);
		closeAll();

		// Od50p32 takes its heading from ttext row 3 and its signer from row 7 of program Od17p03,
		// not from form fields.
		sql(con, "insert into ttext (poduzece, program, redni, tekst) values (?, 'Od17p03', 3, 'Odluka uprave'), (?, 'Od17p03', 7, 'Mara Upraviteljica')",
				PODUZECE, PODUZECE);
		pdf = ispis(() -> Od50p32.main(SESSION.clone()), Od50p32.class, "Ok", "w_datumdo", Date.valueOf("2097-01-20"));
		assertTrue(pdf.startsWith("Odluka uprave R J E \u0160 E N J E") && pdf.contains("Datum: 20.01.2097 Direktor Mara Upraviteljica"), pdf);
	}

	@Test
	void radniciZaBanku() throws Exception {
		String pdf = ispis(() -> Od50p33.main(SESSION.clone()), Od50p33.class, "Ok", "w_bankaod", 25, "w_bankado", 25);
		assertTrue(pdf.contains("Banka : 25 Test banka d.d. 1. 9701 Anic Ana 12345678903 3201-1 HR1210010051863000160 2. 9702 Babic Branko 3201-2"),
				pdf);
		assertFalse(pdf.contains("Cvitic"), pdf);
		closeAll();

		// The export writes each value as ="..." so a spreadsheet keeps codes and account numbers
		// as text.
		File f = spremi(new File(System.getProperty("java.io.tmpdir"), "od50p33_" + PODUZECE + ".csv"));
		click(otvori(() -> Od50p33.main(SESSION.clone()), Od50p33.class, "w_bankaod", 25, "w_bankado", 25), "Export u CSV");
		String csv = datoteka(f);
		assertTrue(csv.contains("=\"1.\";=\"9701\";=\"Anic Ana\";=\"12345678903\";=\"3201-1\";=\"HR1210010051863000160\""), csv);
	}

	/** The export's heading has a column for each value of its rows. */
	@Test
	void stazUCsv() throws Exception {
		File f = spremi(new File(System.getProperty("java.io.tmpdir"), "od50p14_" + PODUZECE + ".csv"));
		click(otvori(() -> Od50p14.main(SESSION.clone()), Od50p14.class, "w_datumdo", Date.valueOf("2026-06-30")), "Export u CSV");
		String[] redovi = datoteka(f).split("\r?\n");
		// Compares the number of fields in the heading with that of the first data row; one
		// missing heading would shift every column after it.
		assertEquals(redovi[1].split(";").length, redovi[0].split(";").length, redovi[0]);
	}

	/** An export whose file cannot be written says so instead of reporting the data saved. */
	@Test
	void csvKojiSeNeMozeSnimiti() throws Exception {
		// The test never creates the parent directory of this path, so opening the file for
		// writing fails.
		spremi(new File(System.getProperty("java.io.tmpdir"), "nema_" + PODUZECE + File.separator + "od50p35.csv"));
		Od50p35 f = otvori(() -> Od50p35.main(SESSION.clone()), Od50p35.class, "w_datumod", Date.valueOf("2019-01-01"), "w_datumdo",
				Date.valueOf("2019-12-31"));
		click(f, "Export u CSV");
		JLabel poruka = (JLabel) field(f, "poruka");
		// The error reaches the poruka label only after the export finishes, so the test waits for
		// it instead of reading the label at once.
		hr.obradex.mpvp.maticni.MenuFD.await(() -> poruka.getText().contains("FileNotFoundException"), "the export's error");
	}

	/** The days each worker was employed in the period; who left before it or came after it is not listed. */
	@Test
	void zaposleniURazdoblju() throws Exception {
		String pdf = ispis(() -> Od50p35.main(SESSION.clone()), Od50p35.class, "Ok", "w_datumod", Date.valueOf("2025-12-01"), "w_datumdo",
				Date.valueOf("2026-01-31"));
		// A period of two 31-day months gives 62 days to workers employed throughout it. The
		// worker whose employment ends after the first month gets 31. Rows are grouped by
		// organisational unit.
		assertTrue(pdf.contains("9740 Pogon A 1. 9701 Anic Ana 12345678903 10.01.2000 62 2. 9703 Cvitic Cvijeta 01.01.2010 31.12.2025 31"), pdf);
		assertTrue(pdf.contains("9741 Pogon B 3. 9702 Babic Branko 01.03.2020 62"), pdf);
		closeAll();

		// A period starting after that worker's end date leaves the worker out.
		pdf = ispis(() -> Od50p35.main(SESSION.clone()), Od50p35.class, "Ok", "w_datumod", Date.valueOf("2026-01-01"), "w_datumdo",
				Date.valueOf("2026-01-31"));
		assertFalse(pdf.contains("Cvitic"), pdf);
		closeAll();

		File f = spremi(new File(System.getProperty("java.io.tmpdir"), "od50p35_" + PODUZECE + ".csv"));
		// The worker who joined after this earlier period is not exported.
		click(otvori(() -> Od50p35.main(SESSION.clone()), Od50p35.class, "w_datumod", Date.valueOf("2019-01-01"), "w_datumdo",
				Date.valueOf("2019-12-31")), "Export u CSV");
		String csv = datoteka(f);
		assertTrue(csv.contains("=\"9701\";=\"Anic Ana\"") && csv.contains("=\"9703\";=\"Cvitic Cvijeta\""), csv);
		assertFalse(csv.contains("Babic"), csv);
	}

	/** The ER form recap of a worker's closed runs (trapl); the first run is required. */
	@Test
	void erObrazac() throws Exception {
		// Gross 1680 minus contributions 336 and taxes 110 (100 + 10) gives the net 1,234 that the
		// recap prints. The 30 is printed on its own.
		sql(con, "insert into trapl (poduzece, brobrad, sifrad, godobr, mjeobr, bruiz, iznosdop, iznosna, poreizno, pririzno, fondsat)"
				+ " values (?, 971, 9701, 2097, 1, 1680, 336, 30, 100, 10, 168)", PODUZECE);
		String pdf = ispis(() -> Od50p34.main(SESSION.clone()), Od50p34.class, "\u0160tampa", "w_odbrobrad", 971, "w_dobrobrad", 971);
		assertTrue(pdf.contains("1. IME I PREZIME Ana Anic") && pdf.contains("OD obrade 971 DO OBRADE 971"), pdf);
		assertTrue(pdf.contains("01/2097 168.00 168.00 1,680.00 336.00 110.00 1,234.00 30.00"), pdf);
		closeAll();

		// Comparing the set of PDFs before and after proves the refused request printed nothing.
		Set<File> prije = pdfs();
		// Only the end run is given, so the start run is left empty.
		click(otvori(() -> Od50p34.main(SESSION.clone()), Od50p34.class, "w_dobrobrad", 971), "\u0160tampa");
		assertEquals("Unesi po\u010detni broj obrade!", dialog().trim());
		assertEquals(prije, pdfs());
	}
}
