/*
 * Runs the od12 payroll exports end to end against one calculated and closed payroll. @BeforeAll
 * seeds Obracun with its payment data, adds giro account 921 with an IBAN, then calculates and
 * closes the processing. @AfterAll removes all of it together with the screens' saved user
 * settings. Each test records the PDFs already present and drops new ones afterwards. A test types
 * a screen's fields, uses spremi to press the button and answer the save dialog with a name in the
 * temp directory, and waits through tekst for the finished file before checking both the PDF
 * report and the bank or XML file.
 */
package hr.obradex.od.od12;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.awt.FileDialog;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The payroll exports of od12 that start by themselves (the bank files and the XML reports), each
 * run for the tests' calculated and closed payroll (Obracun): a net of 1,392.00, a deduction of
 * 100.00 to the creditor 9203 and so 1,292.00 paid to the worker's account.
 */
class PlaceIzvozTest {

	static Connection con;
	/**
	 * A fresh temporary directory for each test, into which spremi saves the exported file.
	 */
	@TempDir
	Path dir;
	Set<File> before;

	@BeforeAll
	static void obracun() throws Exception {
		con = db();
		Obracun.seed(con);
		Obracun.seedIsplata(con);
		// Deleting account 921 before the insert keeps a leftover from an aborted run from
		// breaking it.
		sql(con, "delete from tmatvir where poduzece = 1 and sifzir = 921");
		sql(con, "insert into tmatvir (poduzece, sifzir, nazsjed, iban, izdok, poziv2) values (1, 921, 'Zbrojni nalog test', 'HR1210010051863000160', 0, 0)");
		// The processing is calculated before it is closed, and every export reads that closed
		// result.
		Obracun.izracunaj();
		Obracun.zakljuci(con);
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		Obracun.clean(con);
		sql(con, "delete from tmatvir where poduzece = 1 and sifzir = 921");
		// Removes the admin user's stored settings for every screen these tests open, so no typed
		// values remain after the run.
		sql(con, "delete from tuserprop where username = 'admin' and prog in ('Od12p03', 'Od12p04', 'Od12p33', 'Od12p34', 'Od12p38', 'Od12p39', 'Od12p40')");
	}

	@BeforeEach
	void pdfovi() throws Exception {
		before = pdfs();
	}

	@AfterEach
	void zatvori() throws Exception {
		closeAll();
		dropPdfs(before);
	}

	/** Presses the button and confirms the file name in the save dialog that follows. */
	Path spremi(Window f, String button, String ime) throws Exception {
		// After the click, the FileDialog is found and filled on the event thread; setting
		// directory and file and then hiding it stands in for the user's confirmation.
		click(f, button);
		FileDialog fd = window(FileDialog.class);
		edt(() -> {
			// The separator is appended so the directory string ends with one.
			fd.setDirectory(dir + File.separator);
			fd.setFile(ime);
			fd.setVisible(false);
		});
		// The path is returned at once while the file may still be written, which is why callers
		// read it through tekst.
		return dir.resolve(ime);
	}

	/** The file's text once it ends with the last record. */
	static String tekst(Path p, Charset cs, String kraj) throws Exception {
		// Polls until the trimmed text ends with the closing record, treating a missing or
		// unreadable file as not ready; the final read returns the text untrimmed.
		await(() -> {
			try {
				return Files.readString(p, cs).trim().endsWith(kraj);
			} catch (Exception e) {
				return false;
			}
		}, "the file " + p);
		return Files.readString(p, cs);
	}

	/**
	 * The closed processing 92001, used as both ends of the processing range on each screen.
	 */
	static final Integer OBR = Obracun.BROBRAD;

	@Test
	void placeNaDisketu() throws Exception {
		OdStart.start(hr.obradex.od.od12p03.Od12p03::main);
		Window f = window(hr.obradex.od.od12p03.Od12p03.class);
		type(f, "w_mbs", "1234567");
		type(f, "w_ziro", "1001005-1863000160");
		type(f, "w_banka", 9202);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		type(f, "w_datum", java.sql.Date.valueOf("2092-02-10"));
		// an MBS of other than eight characters is refused after the file is named
		Path p = spremi(f, "Ok", "place.txt");
		awaitText(f, "poruka", "SMBK treba biti dužine 8");
		type(f, "w_mbs", "12345678");
		p = spremi(f, "Ok", "place.txt");
		// report(before) gives the text of the PDF created since the test began; whitespace is
		// collapsed so phrases match across line breaks.
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Za banku : 9202 Banka test d.d.") && pdf.contains("1 9201 Horvat Ivana") && pdf.contains("1,292.00"), pdf);
		// The bank file is Windows-1250 text with CRLF line ends and must end with a 399 record
		// before it is read.
		String[] red = tekst(p, Charset.forName("Windows-1250"), "399").split("\r\n");
		// Four records: a header, the payer's block, one payment and the closing 399 record.
		assertEquals(4, red.length);
		// the payer's giro account becomes his IBAN; one item of 1,292.00 paid on 10.02.2092
		assertTrue(red[0].startsWith("20920210") && red[0].endsWith("300"), red[0]);
		assertTrue(red[1].startsWith("HR1210010051863000160EUR") && red[1].contains("00001000000000000001292002092021"), red[1]);
		assertTrue(red[2].startsWith("HR1723600001101234565") && red[2].contains("Ivana Horvat") && red[2].contains("000000000129200HR00"), red[2]);
	}

	@Test
	void placeZaBanku() throws Exception {
		OdStart.start(hr.obradex.od.od12p38.Od12p38::main);
		Window f = window(hr.obradex.od.od12p38.Od12p38.class);
		type(f, "w_mbs", "12345678");
		type(f, "w_sifzir", 921);
		type(f, "w_banka", 9202);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		type(f, "w_datval", java.sql.Date.valueOf("2092-02-10"));
		type(f, "w_datdsk", java.sql.Date.valueOf("2092-02-10"));
		// Unlike Od12p03 there is no giro field: the payer's account comes from w_sifzir 921.
		Path p = spremi(f, "Ok", "place38.txt");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Za banku : 9202 Banka test d.d.") && pdf.contains("1,292.00"), pdf);
		String[] red = tekst(p, Charset.forName("Windows-1250"), "399").split("\r\n");
		// the payer's IBAN comes from the giro account 921 (tmatvir)
		assertTrue(red[1].startsWith("HR1210010051863000160EUR") && red[1].contains("0000100000000000000129200"), red[1]);
		assertTrue(red[2].startsWith("HR1723600001101234565") && red[2].contains("000000000129200"), red[2]);
	}

	/** A second run of the range (92002, a further 100.00 net) is paid as its own item. */
	@Test
	void placeZaBankuDvijeObrade() throws Exception {
		// Run 92002 is closed and dated in the same month, so the range 92001 to 92002 typed below
		// takes both runs.
		sql(con, "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr, vrstobr) values (1, 92002, 2092, 1, ?, 'Razlika 01/2092', 1, 1)",
				java.sql.Date.valueOf("2092-02-10"));
		// The second run pays the same worker 100 net under hour type 921.
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, netizn) values (1, 92002, ?, 921, 8, 100)", Obracun.RADNIK);
		try {
			OdStart.start(hr.obradex.od.od12p38.Od12p38::main);
			Window f = window(hr.obradex.od.od12p38.Od12p38.class);
			type(f, "w_mbs", "12345678");
			type(f, "w_sifzir", 921);
			type(f, "w_banka", 9202);
			type(f, "w_odobr", OBR);
			type(f, "w_doobr", 92002);
			type(f, "w_datval", java.sql.Date.valueOf("2092-02-10"));
			type(f, "w_datdsk", java.sql.Date.valueOf("2092-02-10"));
			Path p = spremi(f, "Ok", "place38.txt");
			String pdf = report(before).replaceAll("\\s+", " ");
			assertTrue(pdf.contains("1,292.00") && pdf.contains("100.00"), pdf);
			String[] red = tekst(p, Charset.forName("Windows-1250"), "399").split("\r\n");
			// Five records now: one more payment line for the second run.
			assertEquals(5, red.length);
			// The payer's block totals two items, 1,292.00 + 100.00 = 1,392.00, which shows as
			// 139200 after the count 00002.
			assertTrue(red[1].contains("0000200000000000000139200"), red[1]);
		} finally {
			// The second run is removed even if the export fails, because the other tests expect
			// only 92001 in the data.
			sql(con, "delete from tradsat where poduzece = 1 and brobrad = 92002");
			sql(con, "delete from tparmobr where poduzece = 1 and brobrad = 92002");
		}
	}

	@Test
	void obustaveZaBanku() throws Exception {
		OdStart.start(hr.obradex.od.od12p39.Od12p39::main);
		Window f = window(hr.obradex.od.od12p39.Od12p39.class);
		type(f, "w_mbs", "12345678");
		type(f, "w_sifzir", 921);
		// Bank 9203 is the creditor that receives the worker's 100.00 deduction.
		type(f, "w_banka", 9203);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		Path p = spremi(f, "Ok", "obustave.txt");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Vjerovnik : 9203 Kreditor test HR5624840081100000002") && pdf.contains("Kredit test 100.00"), pdf);
		String[] red = tekst(p, Charset.forName("Windows-1250"), "399").split("\r\n");
		assertTrue(red[1].startsWith("HR1210010051863000160EUR") && red[1].contains("000010000000000000001000"), red[1]);
		// The payment line carries the deduction's description and 100.00 as 000000000010000.
		assertTrue(red[2].contains("Kredit test") && red[2].contains("000000000010000"), red[2]);
	}

	/**
	 * Fills the contact person shared by the XML screens; ipXml then overrides the e-mail.
	 */
	void kontakt(Window f) throws Exception {
		type(f, "w_ime", "Ana");
		type(f, "w_prezime", "Kovac");
		type(f, "w_email", "ana@test.hr");
	}

	@Test
	void ipXml() throws Exception {
		OdStart.start(hr.obradex.od.od12p04.Od12p04::main);
		Window f = window(hr.obradex.od.od12p04.Od12p04.class);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		kontakt(f);
		// an e-mail without a domain is refused before the file is asked for
		type(f, "w_email", "ana@test");
		// press, not spremi, because the refusal comes before any save dialog opens.
		press(f, "Ok");
		awaitText(f, "poruka", "E-mail adresa ne izgleda ispravno");
		type(f, "w_email", "ana@test.hr");
		Path p = spremi(f, "Ok", "ip.xml");
		awaitText(f, "poruka", "IP uspješno snimljen.");
		String xml = tekst(p, StandardCharsets.UTF_8, "</ObrazacIP>").replaceAll("\\s+", "");
		assertTrue(xml.contains("<OIB>94577403194</OIB>") && xml.contains("<Storno>false</Storno>"), xml);
		assertTrue(xml.contains("<OIB>69435151530</OIB><ImePrezime>IvanaHorvat</ImePrezime>"), xml);
		// The monthly figures chain: 2000.00 − 400.00 = 1600.00 income; less 560.00 allowance
		// gives a 1040.00 base; 20 % tax is 208.00; 1600.00 − 208.00 = 1392.00 net.
		assertTrue(xml.contains("<Isplata><Mjesec>2</Mjesec><Primitak>2000.00</Primitak><Doprinosi>400.00</Doprinosi><Dohodak>1600.00</Dohodak>"
				+ "<OsobniOdbitak>560.00</OsobniOdbitak><PoreznaOsnovica>1040.00</PoreznaOsnovica><Porez>208.00</Porez><Prirez>0.00</Prirez><Neto>1392.00</Neto></Isplata>"), xml);
	}

	@Test
	void ipXmlGodisnji() throws Exception {
		// Annual figures the report must repeat as they are: base 12480, allowance 6720, tax 2496,
		// no surtax and no difference.
		sql(con, "insert into tgodobrpor_od (poduzece, godina, sifrad, racosnovica, racodbitak, racporeizno, racprirez, razlika) values (1, 2092, ?, 12480, 6720, 2496, 0, 0)", Obracun.RADNIK);
		try {
			OdStart.start(hr.obradex.od.od12p33.Od12p33::main);
			Window f = window(hr.obradex.od.od12p33.Od12p33.class);
			type(f, "w_odobr", OBR);
			type(f, "w_doobr", OBR);
			kontakt(f);
			Path p = spremi(f, "Ok", "ipg.xml");
			awaitText(f, "poruka", "IP uspješno snimljen.");
			String xml = tekst(p, StandardCharsets.UTF_8, "</ObrazacIP>").replaceAll("\\s+", "");
			assertTrue(xml.contains("<Ukupno><Primitak>2000.00</Primitak>"), xml);
			assertTrue(xml.contains("<GodisnjiObracun><PoreznaOsnovica>12480.00</PoreznaOsnovica><OsobniOdbitak>6720.00</OsobniOdbitak>"
					+ "<Porez>2496.00</Porez><Prirez>0.00</Prirez><Razlika>0.00</Razlika></GodisnjiObracun>"), xml);
		} finally {
			sql(con, "delete from tgodobrpor_od where poduzece = 1 and godina = 2092 and sifrad = ?", Obracun.RADNIK);
		}
	}

	@Test
	void idXml() throws Exception {
		OdStart.start(hr.obradex.od.od12p34.Od12p34::main);
		Window f = window(hr.obradex.od.od12p34.Od12p34.class);
		// The report month, which must appear as Mjesec 2 together with the year 2092.
		type(f, "w_mjesec", 2);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		kontakt(f);
		Path p = spremi(f, "Ok", "id.xml");
		String xml = tekst(p, StandardCharsets.UTF_8, "</ObrazacID>").replaceAll("\\s+", "");
		assertTrue(xml.contains("<Razdoblje><Mjesec>2</Mjesec><Godina>2092</Godina></Razdoblje>"), xml);
		// For municipality 9201, MIO1 300.00 + MIO2 100.00 make the 400.00 of contributions in the
		// IP report, and health is 16.5 % of 2000.00 = 330.00.
		assertTrue(xml.contains("<Opcina><Sifra>9201</Sifra><Naziv>Opcinatest</Naziv><Primitak>2000.00</Primitak><MIO1>300.00</MIO1><MIO2>100.00</MIO2>"
				+ "<Zdravstveno>330.00</Zdravstveno><Zaposljavanje>0.00</Zaposljavanje><Dohodak>1600.00</Dohodak><Odbici>560.00</Odbici>"
				+ "<PoreznaOsnovica>1040.00</PoreznaOsnovica><Porez>208.00</Porez><Prirez>0.00</Prirez></Opcina>"), xml);
	}

	@Test
	void povijestPlacaXml() throws Exception {
		OdStart.start(hr.obradex.od.od12p40.Od12p40::main);
		Window f = window(hr.obradex.od.od12p40.Od12p40.class);
		type(f, "w_odobr", OBR);
		type(f, "w_doobr", OBR);
		// the budget user's RKP number is required
		type(f, "w_rkp", 0);
		press(f, "Ok");
		awaitText(f, "poruka", "Obavezan unos");
		type(f, "w_rkp", 12345);
		Path p = spremi(f, "Ok", "povijest.xml");
		awaitText(f, "poruka", "Povijest plaća uspješno snimljena.");
		String xml = tekst(p, StandardCharsets.UTF_8, "</PovijestPlaca>").replaceAll("\\s+", "");
		// The typed RKP number becomes the root attribute, and the first processing listed is
		// 92001.
		assertTrue(xml.startsWith("<?xmlversion=\"1.0\"encoding=\"UTF-8\"standalone=\"no\"?><PovijestPlacaRKP=\"12345\"><Obracun><Broj>92001</Broj>"), xml);
		assertTrue(xml.contains("<VrstaSati><Sifra>921</Sifra><Naziv>Redovniradtest</Naziv><BrojSati>160.00</BrojSati><Bruto>2000.00</Bruto></VrstaSati>"), xml);
		assertTrue(xml.contains("<Sifra>923</Sifra><Naziv>Zdravstvenotest</Naziv><Stopa>16.50</Stopa><IzPlace>false</IzPlace><Iznos>330.00</Iznos>"), xml);
		// 1392.00 net less the 100.00 deduction gives the 1292.00 paid out.
		assertTrue(xml.contains("<Neto>1392.00</Neto><Obustave>100.00</Obustave><ZaIsplatu>1292.00</ZaIsplatu>"), xml);
	}
}
