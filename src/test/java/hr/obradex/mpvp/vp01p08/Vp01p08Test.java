/*
 * Prints the customer summary over the warehouse 93 issue and checks that printing after a CSV
 * export still writes a PDF. Only the master data and the issue are loaded, because the report
 * reads only issues.
 */
package hr.obradex.mpvp.vp01p08;

import static hr.obradex.mpvp.maticni.MenuFD.*;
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

/** Vp_menu > Izvještaji > Kumulativi kupaca: Zbirni kumulativi kupaca - ulaznice sums the issues per customer (warehouse 93, Vp93). */
class Vp01p08Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void zbirniKumulativiKupacaSumTheCustomer() throws Exception {
		Vp01p08_4 w = Vp93.open(Vp01p08_4.class, "Izvještaji", "Kumulativi kupaca", "Zbirni kumulativi kupaca - ulaznice");
		String pdf = Vp93.print(w, "Štampa", before);
		// Quantity 4.00, net 160.00, 10.00 tax and 170.00 in total.
		assertTrue(pdf.contains("93001 Partner H3 4.00 160.00 0.00 10.00 170.00"), pdf);
	}

	/** After an export, the plain print makes the PDF again instead of exporting once more. */
	@Test
	void zbirniKumulativiKupacaPrintAfterExport() throws Exception {
		// The export goes to a fresh temporary directory, so the existence checks cannot see an
		// older file.
		Path dir = Files.createTempDirectory("h3csv");
		Path out = dir.resolve("zkk.csv");
		try {
			Vp01p08_4 w = Vp93.open(Vp01p08_4.class, "Izvještaji", "Kumulativi kupaca", "Zbirni kumulativi kupaca - ulaznice");
			click(w, "Export u CVS");
			// The export opens a FileDialog. Setting the directory and file, then hiding it inside
			// edt, gives the screen that path.
			FileDialog fd = window(FileDialog.class);
			edt(() -> {
				fd.setDirectory(dir + File.separator);
				fd.setFile("zkk.csv");
				fd.setVisible(false);
			});
			await(() -> Files.exists(out), "the CSV file");
			// The CSV is deleted once written, so that if the next print exported again, the file
			// would reappear and the assertion would fail.
			Files.delete(out);
			String pdf = Vp93.print(w, "Štampa", before);
			assertTrue(pdf.contains("93001 Partner H3 4.00 160.00 0.00 10.00 170.00") && !Files.exists(out), pdf);
		} finally {
			// The directory can only be removed once it is empty, so the file is deleted first.
			Files.deleteIfExists(out);
			Files.deleteIfExists(dir);
		}
	}
}
