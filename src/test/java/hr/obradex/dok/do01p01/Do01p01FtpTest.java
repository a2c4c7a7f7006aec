/*
 * Exercises the document archive windows against an FtpServis server that serves the test's
 * temporary directory to user dok with password tajna. Before each test a document is written
 * under arhiva/<current year> in that directory, and one tdocarh row of company 2902 points at it
 * through the server's HOST. prijava then stores the '@FTP' login that the windows read, with the
 * password under test. Viewing compares the PDF files present before and after Pogledaj; deleting
 * answers the confirmation in advance. The upload test checks both the new tdocarh row and the
 * file that arrives in the served directory. Teardown stops the print-dialog thread, closes
 * windows and server, and deletes the company's rows from the five tables used.
 */
package hr.obradex.dok.do01p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.FtpServis;
import hr.obradex.test.OStart;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.time.Year;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The document archive (Do01p01, Do01p01_1) on an FTP server: with the archive path PATH_ARHIVA on
 * the server's name a document is archived there, a tdocarh row whose path is there is fetched for
 * viewing and deleted there, all through the company's '@FTP' login in tauthor.
 */
class Do01p01FtpTest {

	static final int POD = 2902;
	/**
	 * The current year, so the archive directory and the expected upload path follow the clock.
	 */
	static final int GOD = Year.now().getValue();
	@TempDir
	Path tmp;
	FtpServis ftp;
	Connection con;
	Path dok;
	Thread ispis;

	@BeforeEach
	void setUp() throws Exception {
		// The returned thread is interrupted in tearDown.
		ispis = MenuFD.closePrintDialogs();
		con = MenuFD.db();
		dok = Files.createDirectories(tmp.resolve("arhiva/" + GOD)).resolve("R12.pdf");
		Files.writeString(dok, "%PDF racun 12");
		// The server's root is tmp, so HOST/arhiva/GOD/R12.pdf in the seeded row names the file
		// written just above.
		ftp = new FtpServis(tmp, "dok", "tajna");
		sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok) values (?, 7, 'Racuni')", POD);
		sql(con, "insert into tdocarh (poduzece, oj, godina, sifdok, brdok, redbr, path, opis) values (?, 0, ?, 7, 12, 1, ?, 'Racun 12')",
				POD, GOD, FtpServis.HOST + "/arhiva/" + GOD + "/R12.pdf");
	}

	@AfterEach
	void tearDown() throws Exception {
		ispis.interrupt();
		MenuFD.closeAll();
		ftp.close();
		for (String t : new String[] { "tauthor", "tdocarh", "tvrdokum", "tcheck", "tpartner" }) sql(con, "delete from " + t + " where poduzece = ?", POD);
		con.close();
	}

	void prijava(String lozinka) throws Exception {
		// The login row keeps the server name in ime and its port in skladiste, with filepotpis
		// set to '@FTP'.
		sql(con, "insert into tauthor (poduzece, kor_ime, pass, ime, skladiste, filepotpis) values (?, 'dok', ?, ?, ?, '@FTP')", POD, lozinka,
				FtpServis.HOST, ftp.port);
	}

	/** Pogledaj on the archive's only row (its print dialog closed by Izlaz); gives what the viewer was handed. */
	static String pogledaj(Do01p01 f) throws Exception {
		Set<File> prije = MenuFD.pdfs();
		press(f, "Pogledaj");
		// Only files that appeared during Pogledaj remain after removeAll, and exactly one must
		// have appeared: the copy handed to the viewer, which is deleted once read.
		Set<File> nove = MenuFD.pdfs();
		nove.removeAll(prije);
		assertEquals(1, nove.size(), nove.toString());
		File kopija = nove.iterator().next();
		String sadrzaj = Files.readString(kopija.toPath());
		kopija.delete();
		return sadrzaj;
	}

	Do01p01 lista() throws Exception {
		OStart.main(() -> Do01p01.main(OStart.sesija(POD)));
		Do01p01 f = window(Do01p01.class);
		// The list holds the single seeded row; it is selected as row 0 before any button acts on
		// it.
		edt(() -> f.jt.setRowSelectionInterval(0, 0));
		return f;
	}

	@Test
	void pogledajFetchesTheDocumentAndBrisiDeletesItOnTheServer() throws Exception {
		prijava("tajna");
		Do01p01 f = lista();
		assertEquals("%PDF racun 12", pogledaj(f));

		// "Da" is queued before Briši, so the confirmation it raises is answered yes.
		MenuFD.answer("Da");
		press(f, "Bri\u0161i");
		assertFalse(Files.exists(dok));
		// Deleting removes both the file on the server and the tdocarh row.
		assertEquals("0", one(con, "select count(*) from tdocarh where poduzece = ?", POD));
	}

	@Test
	void arhivirajUploadsTheDocumentToTheServer() throws Exception {
		prijava("tajna");
		// PATH_ARHIVA points uploads at HOST/arhiva, and SIFDOK 7 matches the document type of the
		// seeded tvrdokum row.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Do01p01', 'PATH_ARHIVA', ?)", POD, FtpServis.HOST + "/arhiva");
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (?, 'Do01p01', 'SIFDOK', '7')", POD);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (?, 5, 'Poslovnica 5')", POD);
		// A real PDF is written with the com.lowagie library, so pdfText can read its text back
		// after the upload.
		File sken = tmp.resolve("sken.pdf").toFile();
		Document d = new Document();
		PdfWriter.getInstance(d, new FileOutputStream(sken));
		d.open();
		d.add(new Paragraph("Ulazni racun 34"));
		d.close();

		String[] s = OStart.sesija(POD);
		OStart.main(() -> Do01p01_1.main(s, null));
		Do01p01_1 f = window(Do01p01_1.class);
		type(f, "w_oj", 5);
		type(f, "w_brdok", 34);
		type(f, "w_sifpart", 0);
		type(f, "w1_dokument", sken.getPath());
		press(f, "Dodaj dokument");
		press(f, "Arhiviraj");

		// The upload path is the archive root, then year, company, oj and document type, then
		// brdok_redbr: here oj 5, type 7, document 34, copy 1.
		String put = FtpServis.HOST + "/arhiva/" + GOD + "/" + POD + "/5/7/34_1.pdf";
		assertEquals(List.of("5|7|34|1|" + put), rows(con, "select oj, sifdok, brdok, redbr, trim(path) from tdocarh where poduzece = ? and brdok = 34", POD));
		File arhivirano = tmp.resolve("arhiva/" + GOD + "/" + POD + "/5/7/34_1.pdf").toFile();
		assertTrue(MenuFD.pdfText(arhivirano).contains("Ulazni racun 34"), MenuFD.pdfText(arhivirano));
	}

	@Test
	void aWrongPasswordFetchesNothingAndLeavesTheDocument() throws Exception {
		prijava("kriva");
		Do01p01 f = lista();
		// With the wrong password the viewer still gets one new file, but it is empty, and the
		// file on the server stays.
		assertEquals("", pogledaj(f));
		assertTrue(Files.exists(dok));
	}
}
