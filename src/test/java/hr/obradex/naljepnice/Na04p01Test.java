/*
 * Opens the trial label sheet Na04p01 for company 935, sets the grid in its form fields, prints,
 * and inspects the PDF with PdfReader. The first test checks that 50 labels in a 5 by 2 grid take
 * 5 pages, and that a newly opened form starts with the saved rows and columns. The second reads
 * the picture positions on page 1 to check that the column gap shifts the second column. The
 * user's saved settings in tuserprop are removed before and after each test, so a restored grid
 * can only come from the current run.
 */
package hr.obradex.naljepnice;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.sql.Connection;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFormattedTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The trial label sheet (Na04p01) from its main: fifty copies of the sample label (naljepnica.jpg in
 * the working directory) in the grid of the form, whose layout is kept for the operator.
 */
class Na04p01Test {

	static final String[] S = OStart.sesija(935);
	/**
	 * The operating-system user name, the key under which the form's settings are stored in
	 * tuserprop.
	 */
	static final String USER = System.getProperty("user.name");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		sql(con, "delete from tuserprop where username = ? and prog = 'Na04p01'", USER);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tuserprop where username = ? and prog = 'Na04p01'", USER);
		sql(con, "delete from tprg where poduzece = 935");
		con.close();
	}

	@Test
	void probneNaljepniceFillTheGridPageByPageAndKeepTheLayout() throws Exception {
		OStart.main(() -> Na04p01.main(S));
		Na04p01 f = window(Na04p01.class);
		// 5 rows of 2 labels: the 50 labels take 5 pages
		edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_redova")).setValue(5);
			((JFormattedTextField) MenuFD.field(f, "w_kolona")).setValue(2);
		});
		// The PDFs present before printing; removing them from the later set leaves only the new
		// file.
		Set<File> prije = MenuFD.pdfs();
		MenuFD.click(f, "\u0160tampa");
		MenuFD.dialog();
		Set<File> nove = MenuFD.pdfs();
		nove.removeAll(prije);
		// Exactly one new file, so the next line picks the printed sheet.
		assertEquals(1, nove.size());
		File pdf = nove.iterator().next();
		PdfReader r = new PdfReader(pdf.getPath());
		int strana = r.getNumberOfPages();
		r.close();
		// Deleted at once, so later snapshots do not include it.
		pdf.delete();
		assertEquals(5, strana);

		// the next sheet starts with the grid of this one
		MenuFD.closeAll();
		// A second opening after all windows are closed must read back the grid that the first one
		// saved.
		OStart.main(() -> Na04p01.main(S));
		Na04p01 g = window(Na04p01.class);
		assertEquals("5", ((JFormattedTextField) MenuFD.field(g, "w_redova")).getText().trim());
		assertEquals("2", ((JFormattedTextField) MenuFD.field(g, "w_kolona")).getText().trim());
	}

	@Test
	void theColumnGapMovesTheSecondColumn() throws Exception {
		OStart.main(() -> Na04p01.main(S));
		Na04p01 f = window(Na04p01.class);
		edt(() -> {
			((JFormattedTextField) MenuFD.field(f, "w_redova")).setValue(5);
			((JFormattedTextField) MenuFD.field(f, "w_kolona")).setValue(2);
			((JFormattedTextField) MenuFD.field(f, "w_razmak_k")).setValue(20.0);
		});
		Set<File> prije = MenuFD.pdfs();
		MenuFD.click(f, "\u0160tampa");
		MenuFD.dialog();
		Set<File> nove = MenuFD.pdfs();
		nove.removeAll(prije);
		File pdf = nove.iterator().next();
		PdfReader r = new PdfReader(pdf.getPath());
		// The raw content stream of page 1, decoded as ISO-8859-1 so each byte becomes one char
		// that the regex can scan.
		String page = new String(r.getPageContent(1), "ISO-8859-1");
		r.close();
		pdf.delete();
		// the x of each label's picture: the second column starts one label width (294.5) and the gap further
		TreeSet<Double> x = new TreeSet<>();
		// Matches a cm transform followed by a Do that draws a named XObject; group 1 is the x
		// translation, the second-to-last number before cm, of each label picture.
		Matcher m = Pattern.compile("(-?[\\d.]+) -?[\\d.]+ cm\\s*/\\S+ Do").matcher(page);
		while (m.find()) x.add(Double.parseDouble(m.group(1)));
		// The set keeps one x value per column, so two columns give two values however many rows
		// there are.
		assertEquals(2, x.size(), page);
		// With columns at x0 and x0 + 294.5 + 20, the gap between the two x values must be 314.5
		// within 0.01.
		assertEquals(294.5 + 20, x.last() - x.first(), 0.01);
	}
}
