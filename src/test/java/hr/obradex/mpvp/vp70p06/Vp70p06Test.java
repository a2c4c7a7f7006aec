/*
 * Seeds Vp93's invoice and foreign-currency invoice and opens Vp70p06 through main, limited to
 * warehouse 93. The PDF turnover for March is checked with the starting options and with foreign
 * invoices only under three extra boxes. A test with an article mark must leave the month out, and
 * a CSV test checks the output with tax. open() and check() are shared by all four tests.
 */
package hr.obradex.mpvp.vp70p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.awt.FileDialog;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp70p06 from its main: the turnover by year and month of Vp93's invoice (4 pcs at 40.00, tax
 * 10.00) and foreign-currency invoice (3 pcs at 50.00 at the rate 7.5).
 */
class Vp70p06Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		Vp93.deviznaFaktura(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		dropPdfs(before);
		Vp93.clean(con);
		con.close();
	}

	static Vp70p06 open() throws Exception {
		Vp70p06.main(ARGS);
		Vp70p06 w = window(Vp70p06.class);
		// Both bounds are 93, so only this warehouse is counted.
		type(w, "w_trgod", 93);
		type(w, "w_trgdo", 93);
		return w;
	}

	static void check(Vp70p06 w, String box, boolean on) throws Exception {
		// The box is fetched by field name, and it is set on the event thread.
		JCheckBox b = (JCheckBox) field(w, box);
		edt(() -> b.setSelected(on));
	}

	@Test
	void printsTheMonthsTurnover() throws Exception {
		String pdf = Vp93.print(open(), "Štampa", before);
		// With the starting options only the domestic invoice counts: 4 × 40.00 = 160.00 for
		// March, which is also the total.
		assertTrue(pdf.contains(GODINA + " / 3 160.00") && pdf.contains("U K U P N O 160.00"), pdf);
	}

	@Test
	void foreignInvoicesAtTheirRateAndNegatedColumns() throws Exception {
		Vp70p06 w = open();
		// Domestic invoices off and foreign ones on, with the rabat and bp_iznos boxes ticked.
		check(w, "b_kunski", false);
		check(w, "b_devizni", true);
		check(w, "b_rabat", true);
		check(w, "bp_iznos", true);
		String pdf = Vp93.print(w, "Štampa", before);
		// 3 × 50.00 at rate 7.5 gives 1,125.00, shown negative here, followed by 0.00.
		assertTrue(pdf.contains(GODINA + " / 3 -1,125.00 0.00"), pdf);
	}

	@Test
	void anotherArticleMarkLeavesTheInvoiceOut() throws Exception {
		Vp70p06 w = open();
		// The condition is typed with quotes. The mark 'A' is expected to match no seeded invoice,
		// so March must disappear.
		type(w, "w_uvjet", "'A'");
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains(GODINA + " / 3"), pdf);
	}

	@Test
	void csvWritesTheMonth() throws Exception {
		Path dir = Files.createTempDirectory("h3csv");
		Path out = dir.resolve("promet.csv");
		try {
			Vp70p06 w = open();
			check(w, "b_pdv", true);
			// b_pdv ticked adds the Pdv column checked below.
			click(w, "CSV");
			// CSV opens an AWT FileDialog. The test sets the directory and file name and then
			// hides the dialog, so the program reads that choice.
			FileDialog fd = window(FileDialog.class);
			edt(() -> {
				fd.setDirectory(dir + File.separator);
				fd.setFile("promet.csv");
				fd.setVisible(false);
			});
			// The file is polled until the March row appears. A read failure while the file does
			// not exist yet counts as not ready.
			await(() -> {
				try {
					return Files.readString(out).contains(GODINA + ";3;");
				} catch (Exception e) {
					return false;
				}
			}, "the CSV file");
			String csv = Files.readString(out);
			// The header must list the Pdv column, and the March row must hold 160.00 with tax
			// 10.00.
			assertTrue(csv.contains("Godina;Mjesec;Iznos;Pdv;") && csv.contains(GODINA + ";3;160.00;10.00;"), csv);
		} finally {
			// The file goes first, because the directory can only be removed once empty.
			Files.deleteIfExists(out);
			Files.deleteIfExists(dir);
		}
	}
}
