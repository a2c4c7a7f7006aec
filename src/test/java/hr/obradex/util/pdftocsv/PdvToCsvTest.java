/*
 * Starts PdvToCsv once per test through OStart, with a session for company 939, and gives each
 * test a fresh temporary folder for the PDF and the CSV. convert() types the two paths into
 * w_filelong and w_fileshort, presses Ok and returns the trimmed text of the poruka label.
 * tearDown closes the windows and empties the folder.
 */
package hr.obradex.util.pdftocsv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

/**
 * PdvToCsv from its main: Ok turns the chosen PDF into the named CSV (a row a line, the columns
 * split at two or more spaces); a PDF that is not there gives no CSV and an error message.
 */
class PdvToCsvTest {

	File dir;

	@BeforeEach
	void setUp() throws Exception {
		dir = Files.createTempDirectory("pdv").toFile();
		OStart.main(() -> PdvToCsv.main(OStart.sesija(939)));
	}

	@AfterEach
	void tearDown() {
		MenuFD.closeAll();
		// The files go first because File.delete removes a folder only when it is empty; listFiles
		// does not descend into subfolders.
		for (File f : dir.listFiles()) f.delete();
		dir.delete();
	}

	String convert(File pdf, File csv) throws Exception {
		PdvToCsv w = MenuFD.window(PdvToCsv.class);
		MenuFD.type(w, "w_filelong", pdf.getPath());
		MenuFD.type(w, "w_fileshort", csv.getPath());
		MenuFD.press(w.getContentPane(), "Ok");
		return ((JLabel) MenuFD.field(w, "poruka")).getText().trim();
	}

	@Test
	void thePdfBecomesTheCsv() throws Exception {
		File pdf = new File(dir, "stope.pdf");
		Document d = new Document();
		PdfWriter.getInstance(d, new FileOutputStream(pdf));
		d.open();
		// Four spaces split the two columns, while the single space in "PDV 25" keeps that text in
		// one column, as the expected CSV shows.
		d.add(new Paragraph("Stopa    Iznos"));
		d.add(new Paragraph("PDV 25    25,00"));
		d.close();
		File csv = new File(dir, "stope.csv");
		assertEquals("Podaci konvertirani !", convert(pdf, csv));
		// Columns are joined with a semicolon, and every row ends in CRLF.
		assertEquals("Stopa;Iznos\r\nPDV 25;25,00\r\n", Files.readString(csv.toPath()));
	}

	@Test
	void aMissingPdfGivesNoCsv() throws Exception {
		File csv = new File(dir, "nema.csv");
		assertTrue(convert(new File(dir, "nema.pdf"), csv).startsWith("Greska u konverziji !"));
		assertFalse(csv.exists());
	}
}
