/*
 * Seeds Vp93's receipt and stock, switches on both option rows of the screen's check list and
 * starts Vp70p07 through main. The print must show the supplier summary and the article line, and
 * another supplier must list nothing. The CSV must carry the article row. Cleanup sets row 2 back
 * to 0 and leaves row 1 on.
 */
package hr.obradex.mpvp.vp70p07;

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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp70p07 from its main: the stock by supplier of Vp93's receipt (10 pcs at 25.00, 6 left on stock),
 * the summary (option row 1) and the articles (option row 2), and its CSV.
 */
class Vp70p07Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		Vp93.zalihe(con);
		// Both rows are on, so one print carries the summary and the articles.
		opcije(1, 1);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		dropPdfs(before);
		// Only the article row is turned back off.
		opcije(1, 0);
		Vp93.clean(con);
		con.close();
	}

	/** The check list rows of the screen (its template's): 1 the summary, 2 the articles. */
	void opcije(int zbirno, int artikli) throws Exception {
		sql(con, "update tchk set status = ? where poduzece = 1 and program = 'Vp70p07' and redni = 1", zbirno);
		sql(con, "update tchk set status = ? where poduzece = 1 and program = 'Vp70p07' and redni = 2", artikli);
	}

	@Test
	void printsTheSupplierSummaryAndItsArticles() throws Exception {
		Vp70p07.main(ARGS);
		click(window(Vp70p07.class), "Štampa");
		// The print goes through a dialog, which dialog() deals with before the PDF is read.
		dialog();
		// The PDF is found through the snapshot taken in data().
		String pdf = Vp93.report(before);
		// Received value 250.00 is 10 × 25.00, and stock value 150.00 is 6 × 25.00.
		assertTrue(pdf.contains("93001 Partner H3 250.00 150.00"), pdf);
		// The article line shows 10.000 pcs received for 250.00 and 6.000 left worth 150.00.
		assertTrue(pdf.contains("93001 Artikl H3 10.000 250.00 6.000 150.00"), pdf);
	}

	@Test
	void anotherSupplierListsNothing() throws Exception {
		// Only the summary is printed here, so the check rests on the supplier line.
		opcije(1, 0);
		Vp70p07.main(ARGS);
		Vp70p07 w = window(Vp70p07.class);
		// Supplier 93002 has no receipt, so no supplier line is expected.
		type(w, "w_sifpart", 93002);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Partner H3"), pdf);
	}

	@Test
	void csvWritesTheArticleRows() throws Exception {
		Path dir = Files.createTempDirectory("h3csv");
		Path out = dir.resolve("zalihe.csv");
		try {
			Vp70p07.main(ARGS);
			click(window(Vp70p07.class), "CSV");
			FileDialog fd = window(FileDialog.class);
			edt(() -> {
				fd.setDirectory(dir + File.separator);
				fd.setFile("zalihe.csv");
				// The dialog is hidden with the path set, and the program writes to that file.
				fd.setVisible(false);
			});
			await(() -> {
				try {
					// The total line marks the end of the written file, so the wait stops only
					// when the whole output is there.
					return Files.readString(out).contains("U K U P N O");
				} catch (Exception e) {
					return false;
				}
			}, "the CSV file");
			String csv = Files.readString(out);
			// Fields are separated by semicolons: supplier code and name, article code and name,
			// received pcs and value, then stock pcs and value.
			assertTrue(csv.contains("93001;Partner H3;93001;Artikl H3;10.000;250.00;6.000;150.00;"), csv);
		} finally {
			Files.deleteIfExists(out);
			Files.deleteIfExists(dir);
		}
	}
}
