/*
 * Drives the iRačun slip print window end to end against the database. Setup points company 996's
 * IRACUN_WORK and IRACUN_RACUNI settings at fresh directories under target, registers a partner
 * and an iRačun object, and inserts one invoice row. Each test then fills the print window through
 * stampa and checks which files reach the directory of invoices to send. clean runs both before
 * and after each test, so windows, tracun rows and files left by an aborted run never carry over.
 * The tests wait for ehubs.xml.md5 with await before reading the directory, treating that file as
 * the sign that copying has finished.
 */
package hr.obradex.ir;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Arrays;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > i-Račun > Štampa uplatnica (stanovništvo) - fiskalna - iračun: invoice 99601 of run 96
 * (a 120 l container) of an object registered for iRačun becomes its slip PDF and the ehubs.xml
 * entry (with its .md5) in the work directory, copied to the directory of the invoices to send
 * (the company's settings IRACUN / IRACUN_WORK and IRACUN_RACUNI).
 */
class Ir06p172Test {

	Connection con;
	/**
	 * Both paths are relative to the working directory, and their absolute forms are stored in
	 * tcheck, so the program under test writes exactly where the assertions look.
	 */
	File work = new File("target/ir06p172/work"), racuni = new File("target/ir06p172/racuni");

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean needs con, so it runs after db() but before any insert, removing rows and files
		// that an earlier failed run may have left.
		clean();
		// The directories must exist before printing; the refusal test points the setting
		// elsewhere instead of deleting work.
		work.mkdirs();
		racuni.mkdirs();
		partner(con, 99601, "H6 Platitelj");
		// One statement serves both settings: id names the setting and sifra carries the directory
		// path.
		String check = "insert into tcheck (poduzece, program, id, sifra) values (996, 'IRACUN', ?, ?)";
		sql(con, check, "IRACUN_WORK", work.getAbsolutePath());
		sql(con, check, "IRACUN_RACUNI", racuni.getAbsolutePath());
		// iracun = 1 marks the object as registered for iRačun; invoices reach it through sifpart
		// and brojobj 1.
		sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije, iracun, iracun_oib)"
				+ " values (996, 1, 99601, 1, 'Kuca', 'Vrt 6', 'H6grad', 348, '212', 1, '94577403194')");
		racun(99601);
	}

	/** Invoice (brodok) n of partner n, object 1, run 96: one item row, 48.48. */
	private void racun(int n) throws Exception {
		// brodok, sifpart and fisbrodok all take n from the three parameters, broobr is 96 to
		// match the run typed in stampa, and the single row is 1 × 48.48.
		String racun = "insert into tracun (poduzece, oj, godina, brodok, datum, datusl, sifpart, dvo, redbr, sifart, nazart, jm, kolicina, cijena,"
				+ " broobr, komentar, porez2, tippart, fisbrodok, poslprostor, naplatniuredjaj, brojobj, mjeseci, prilog, datobausl_od, datobausl_do, time_stamp)"
				+ " values (996, 1, 2026, ?, date '2026-03-31', date '2026-03-31', ?, 15, 1, 201201, 'Cijena minimalne javne usluge spremnik 120 litara',"
				+ " 'kom', 1, 48.48, 96, 'H6 obracun', 13, '212', ?, 2, 1, 1, 3, '99601;3;1;3,0;0;0.8;0,0;0;0.5;0,0;0;45 d./god.;0,0;0;1;0,0;3,0;', date '2026-01-01', date '2026-03-31', timestamp '2026-03-31 10:20:30')";
		// For n = 99602, brodok, partner and fiscal number are all 99602, which is why the
		// expected entry carries PNB 99602-99602.
		sql(con, racun, n, n, n);
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed before the rows and files they could still be using are removed.
		closeAll();
		brisi(con, "tracun");
		for (File d : new File[] { work, racuni }) {
			// listFiles returns null for a directory that does not exist yet, as on a first run
			// before mkdirs; only files directly inside are deleted.
			File[] f = d.listFiles();
			if (f != null) for (File x : f) x.delete();
		}
	}

	private void stampa() throws Exception {
		// Both bounds of the range are 99601, so only the invoice from setup is printed.
		stampa(99601);
	}

	/** Prints the invoices 99601 to do of run 96. */
	private void stampa(int dox) throws Exception {
		start("i-Račun - za sada ne dirati / osim Ivane", "Štampa uplatnica (stanovništvo) - fiskalna - iračun");
		Ir06p172 f = window(Ir06p172.class);
		// The range runs from 99601 to dox, so stampa(99603) covers all three invoices of the
		// second test; w_broobr 96 selects the run the rows were inserted with.
		type(f, "w_od", 99601);
		type(f, "w_do", dox);
		type(f, "w_broobr", 96);
		// The due date is a JFormattedTextField, so it is set as text inside edt rather than
		// through type.
		JFormattedTextField dan = (JFormattedTextField) field(f, "w_datdug");
		edt(() -> dan.setText("2026-03-31"));
		click(f, "OK");
	}

	@Test
	void theSlipAndItsEhubEntryAreReadyToSend() throws Exception {
		stampa();
		await(() -> new File(racuni, "ehubs.xml.md5").exists(), "the files copied to the invoices to send");
		// Sorting makes the check independent of listing order, and exactly three names are
		// expected, so any extra file fails it.
		assertEquals("[99601-99601.pdf, ehubs.xml, ehubs.xml.md5]", Arrays.toString(Arrays.stream(racuni.list()).sorted().toArray()));
		String pdf = pdfText(new File(racuni, "99601-99601.pdf"));
		assertTrue(pdf.contains("H6 Platitelj"), pdf);
		// from 2023 the invoice amounts are in euro
		assertTrue(pdf.contains(" EUR") && !pdf.contains(" kn"), pdf);
		String xml = Files.readString(new File(racuni, "ehubs.xml").toPath());
		// The object's OIB and the partner name must sit side by side in a single entry.
		assertTrue(xml.contains("<ClientServiceId>94577403194</ClientServiceId><Naziv>H6 Platitelj</Naziv>"), xml);
	}

	/** Each invoice of one item row gets its own partner in its ehubs.xml entry. */
	@Test
	void eachOneRowInvoiceCarriesItsOwnPartner() throws Exception {
		for (int n = 99602; n <= 99603; n++) {
			partner(con, n, "H6 Platitelj " + n);
			sql(con, "insert into tobjekt (poduzece, oj, sifpart, brojobj, naziv, ulica, mjesto, sifopc, tipcije, iracun, iracun_oib)"
					+ " values (996, 1, ?, 1, 'Kuca', 'Vrt 6', 'H6grad', 348, '212', 1, '94577403194')", n);
			racun(n);
		}
		stampa(99603);
		await(() -> new File(racuni, "ehubs.xml.md5").exists(), "the files copied to the invoices to send");
		String xml = Files.readString(new File(racuni, "ehubs.xml").toPath());
		// Splitting on <ehub> yields one piece per entry plus the text before the first one; each
		// piece holding one of the two PNBs must name its own partner. The closing tag after "H6
		// Platitelj" keeps "H6 Platitelj 99602" from passing for 99601.
		for (String ehub : xml.split("<ehub>"))
			if (ehub.contains("<PNB>99602-99602</PNB>")) assertTrue(ehub.contains("<Naziv>H6 Platitelj 99602</Naziv>"), xml);
			else if (ehub.contains("<PNB>99601-99601</PNB>")) assertTrue(ehub.contains("<Naziv>H6 Platitelj</Naziv>"), xml);
		// The loop asserts nothing when a PNB is absent, so both entries are also required here.
		assertTrue(xml.contains("<PNB>99602-99602</PNB>") && xml.contains("<PNB>99601-99601</PNB>"), xml);
	}

	/** The work directory must stand. */
	@Test
	void aMissingWorkDirectoryIsRefused() throws Exception {
		// Appending -nema stores a path that setup never creates.
		sql(con, "update tcheck set sifra = ? where poduzece = 996 and id = 'IRACUN_WORK'", work.getAbsolutePath() + "-nema");
		stampa();
		assertTrue(dialog().contains("Ne postoji radni direktorij za račune za slanje na iRačun!"));
		// The send directory must stay empty after the refusal.
		assertEquals(0, racuni.list().length);
	}
}
