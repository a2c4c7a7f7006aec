/*
 * Prints each contract-work payroll report once and checks the text of the PDF it writes against
 * the single calculated test run. The seeded rows and the calculated run are shared by all tests;
 * they are built once before the tests and removed once after them, and every window is closed
 * after each test. Each test starts a report from its main on the event thread and types from/to
 * filters. Each from/to pair is set to the same seeded code, which narrows the report to the one
 * worker, run, bank or OJ. The test then presses the print button through print and searches the
 * PDF text for the expected lines.
 */
package hr.obradex.ug.ug20p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BANKA;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.OJ;
import static hr.obradex.ug.UgData.SIFNAK;
import static hr.obradex.ug.UgData.SIFRAD;
import static hr.obradex.ug.UgData.SIFVRSAT;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;
import hr.obradex.util.IniXml;

import java.awt.Container;
import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The payroll reports of the contract work (Ug20p01 - Ug20p23), each started from its main with
 * the session and printed over the calculated test run: gross 4,000.00, contributions from it
 * 800.00 (MIO I 600.00, MIO II 200.00), on it 660.00, net 3,200.00, tax 508.00, allowance 150.00.
 */
class Ug20Test {

	/**
	 * One connection shared by all tests, opened in run and closed in clean; the reports read the
	 * rows it seeded.
	 */
	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		// Runs the calculation once on the seeded data, so every report prints the same figures:
		// gross 4,000.00 less 800.00 of contributions from it gives net 3,200.00; less tax 508.00
		// gives 2,692.00; plus the 150.00 allowance gives the 2,842.00 paid out.
		UgData.obrada();
		// acrobatpath names the command that opens a finished PDF; setting it to true makes that
		// step run the no-op true command instead of a reader, so printing leaves only the file
		// behind.
		IniXml.opcije.setProperty("acrobatpath", "true");
	}

	@AfterAll
	static void clean() throws Exception {
		UgData.ocisti(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/** Presses the report's button and gives the text of the PDF it shows. */
	static String print(Container w, String button) throws Exception {
		// Takes the set of PDF files before the click so that report can tell the file this button
		// writes from those already there.
		Set<File> before = pdfs();
		click(w, button);
		// Gives the text of the new PDF, so every assertion passes that text as its message and a
		// failure shows the whole report.
		return report(before);
	}

	/** Suradnici po vrstama sati (Ug20p01). */
	@Test
	void suradniciPoVrstamaSati() throws Exception {
		edt(() -> Ug20p01.main(ARGS));
		Ug20p01 w = window(Ug20p01.class);
		// Both ends of the hour-type range are the same code, so only the seeded hour type and its
		// one worker appear; the worker line and the total both carry the whole gross of 4,000.00.
		type(w, "w_vrsatod", SIFVRSAT);
		type(w, "w_vrsatdo", SIFVRSAT);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("1 2601 Horvat Ivan 4,000.00"), pdf);
		assertTrue(pdf.contains("Ukupno za : Ugovor o djelu 4,000.00"), pdf);
	}

	/** Naknade po radnicima (Ug20p02). */
	@Test
	void naknadePoRadnicima() throws Exception {
		edt(() -> Ug20p02.main(ARGS));
		Ug20p02 w = window(Ug20p02.class);
		// The allowance-type range is narrowed to the seeded allowance, whose 150.00 is the only
		// amount expected.
		type(w, "w_sifnakod", SIFNAK);
		type(w, "w_sifnakdo", SIFNAK);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("Za vrstu sati : Putni troskovi"), pdf);
		assertTrue(pdf.contains("1 2601 Horvat Ivan 150.00"), pdf);
	}

	/** Specifikacija plaća suradnika za banku (Ug20p03). */
	@Test
	void specifikacijaZaBanku() throws Exception {
		edt(() -> Ug20p03.main(ARGS));
		Ug20p03 w = window(Ug20p03.class);
		type(w, "w_bankaod", BANKA);
		type(w, "w_bankado", BANKA);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("Banka: 2601 UG Banka d.d."), pdf);
		// The bank line shows the amount paid out, 2,842.00, which is net 3,200.00 less tax 508.00
		// plus the 150.00 allowance, not the net itself.
		assertTrue(pdf.contains("2601 Horvat Ivan 3200011111 2,842.00"), pdf);
		assertTrue(pdf.contains("UKUPNO SVE BANKE 2,842.00"), pdf);
	}

	/** Ugovori za poduzeće (Ug20p04). */
	@Test
	void ugovoriZaPoduzece() throws Exception {
		edt(() -> Ug20p04.main(ARGS));
		Ug20p04 w = window(Ug20p04.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("Broj suradnika :  1"), pdf);
		// NETO here is after tax, 3,200.00 less 508.00, and the amount paid out adds the 150.00
		// allowance back on.
		assertTrue(pdf.contains("NETO 2,692.00"), pdf);
		assertTrue(pdf.contains(" OSTAJE ZA ISPLATU : 2,842.00"), pdf);
	}

	/** Plaća za radnike (Ug20p05). */
	@Test
	void placaZaRadnike() throws Exception {
		edt(() -> Ug20p05.main(ARGS));
		Ug20p05 w = window(Ug20p05.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifradod", SIFRAD);
		type(w, "w_sifraddo", SIFRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains(" 2601 Horvat Ivan"), pdf);
		// The tax base 2,360.00 is the net 3,200.00 less 840.00 of deductions; the 508.00 tax is
		// charged on this base.
		assertTrue(pdf.contains("OSNOVICA ZA POREZ 2,360.00"), pdf);
		assertTrue(pdf.contains(" OSTAJE ZA ISPLATU : 2,842.00"), pdf);
		assertTrue(pdf.contains("***UKUPNO BRUTO1 (Bruto +  Doprinosi na) : 4,810.00"), pdf);
	}

	/** Platna lista po OJ (Ug20p06). */
	@Test
	void platnaListaPoOj() throws Exception {
		edt(() -> Ug20p06.main(ARGS));
		Ug20p06 w = window(Ug20p06.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains(" 2601 UG test OJ"), pdf);
		// Health insurance on the gross is 16.50 per cent of 4,000.00, which is 660.00.
		assertTrue(pdf.contains("Zdravstveno 16.50 660.00"), pdf);
		assertTrue(pdf.contains(" OSTAJE ZA ISPLATU : 2,842.00"), pdf);
	}

	/** Rekapitulacija bruta po OJ (Ug20p07). */
	@Test
	void rekapitulacijaBrutaPoOj() throws Exception {
		edt(() -> Ug20p07.main(ARGS));
		Ug20p07 w = window(Ug20p07.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains(" 2601 UG test OJ"), pdf);
		// The \n ties the type line to the total line right after it, so the test also checks that
		// no other row comes between them.
		assertTrue(pdf.contains("2601  Ugovor o djelu 1 4,000.00\nUKUPNO : 4,000.00"), pdf);
	}

	/** Doprinosi po OJ (Ug20p08). */
	@Test
	void doprinosiPoOj() throws Exception {
		edt(() -> Ug20p08.main(ARGS));
		Ug20p08 w = window(Ug20p08.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("MIO I stup 15.00 600.00"), pdf);
		assertTrue(pdf.contains(" UKUPNO DOPRINOSI IZ : 800.00"), pdf);
		assertTrue(pdf.contains("Zdravstveno 16.50 660.00"), pdf);
		assertTrue(pdf.contains("***UKUPNO DOPRINOSI : 1,460.00"), pdf);
	}

	/** Naknade po OJ (Ug20p09). */
	@Test
	void naknadePoOj() throws Exception {
		edt(() -> Ug20p09.main(ARGS));
		Ug20p09 w = window(Ug20p09.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("2601 Horvat Ivan - Putni troskovi 150.00"), pdf);
	}

	/** Popis plaća suradnika po OJ (Ug20p10). */
	@Test
	void popisPlacaPoOj() throws Exception {
		edt(() -> Ug20p10.main(ARGS));
		Ug20p10 w = window(Ug20p10.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		// The columns run gross, 1.0, two zero columns, gross again, net 3,200.00, net after tax
		// 2,692.00, allowance 150.00 and paid out 2,842.00. They are matched as one string, so a
		// changed column order fails.
		assertTrue(pdf.contains("Horvat Ivan 4,000.00 1.0 0.00 0.00 4,000.00 3,200.00 2,692.00 150.00 2,842.00 0.00 2,842.00"), pdf);
	}

	/** Rekapitulacija plaća po stručnoj spremi (Ug20p11). */
	@Test
	void rekapitulacijaPoStrucnojSpremi() throws Exception {
		edt(() -> Ug20p11.main(ARGS));
		Ug20p11 w = window(Ug20p11.class);
		// This report takes a single run number rather than a range, and its print button is
		// Štampa, not Ok.
		type(w, "w_brobrad", BROBRAD);
		String pdf = print(w, "Štampa");
		assertTrue(pdf.contains("2601  Horvat Ivan 1 0.00 0 4,000.00 3,200.00 2,692.00 150.00 2,842.00 0.00 2,842.00"), pdf);
	}

	/** Suradnici bez stručne spreme (šifra 0) dobivaju svoje zaglavlje (Ug20p11). */
	@Test
	void rekapitulacijaBezStrucneSpreme() throws Exception {
		edt(() -> Ug20p11.main(ARGS));
		Ug20p11 w = window(Ug20p11.class);
		type(w, "w_brobrad", BROBRAD);
		// The seeded worker has no qualification, so it falls under code 0; the check is that such
		// a worker still gets a heading, with an empty name after the dash.
		assertTrue(print(w, "Štampa").contains("STRUČNA SPREMA : 0 - "));
	}

	/** Plaća za suradnike po OJ (Ug20p12). */
	@Test
	void placaZaSuradnikePoOj() throws Exception {
		edt(() -> Ug20p12.main(ARGS));
		Ug20p12 w = window(Ug20p12.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains(" OJ 2601 "), pdf);
		assertTrue(pdf.contains("NETO  2,692.00"), pdf);
		assertTrue(pdf.contains(" OSTAJE ZA ISPLATU : 2,842.00"), pdf);
	}

	/** Rekapitulacija naknada po OJ (Ug20p13). */
	@Test
	void rekapitulacijaNaknadaPoOj() throws Exception {
		edt(() -> Ug20p13.main(ARGS));
		Ug20p13 w = window(Ug20p13.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifojod", OJ);
		type(w, "w_sifojdo", OJ);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains(" 2601 UG test OJ"), pdf);
		// The \n makes sure the allowance line is directly followed by its total, 150.00 on both.
		assertTrue(pdf.contains("Putni troskovi 150.00\n UKUPNO NAKNADE : 150.00"), pdf);
	}

	/** Plaća za suradnika III (Ug20p23). */
	@Test
	void placaZaSuradnikaIii() throws Exception {
		edt(() -> Ug20p23.main(ARGS));
		Ug20p23 w = window(Ug20p23.class);
		type(w, "w_brobradod", BROBRAD);
		type(w, "w_brobraddo", BROBRAD);
		type(w, "w_sifradod", SIFRAD);
		type(w, "w_sifraddo", SIFRAD);
		String pdf = print(w, "Ok");
		assertTrue(pdf.contains("Ivan Horvat"), pdf);
		// The heading names the month and year of the run; the month is 3 because the seeded run
		// is dated in March of GODINA.
		assertTrue(pdf.contains("Obračun drugog dohotka za 3/" + UgData.GODINA), pdf);
		assertTrue(pdf.contains(" OSTAJE ZA ISPLATU : 2,842.00"), pdf);
	}
}
