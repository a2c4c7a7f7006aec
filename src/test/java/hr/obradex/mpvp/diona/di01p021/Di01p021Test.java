/*
 * Tests the import of a semicolon-separated price list that sets tartikli.minzal of a matching
 * article of company 20. data() replaces article 9497023, which has a barcode and minzal 0, and
 * creates an empty temp CSV. It then starts the program, unticks its test checkbox and types the
 * file path. Each test writes rows through obrada(), which presses Potvrdi, and waits for the
 * run's summary in w_opis before reading the database.
 */
package hr.obradex.mpvp.diona.di01p021;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di01p021 from its main: the Diona price list (CSV: group; ; Diona code; name; barcode; ; net price; ;
 * tax; retail price) gives each article of the IS company (20) that bears the same name and barcode,
 * among the codes above 9490000, the Diona code as its minimum stock (tartikli.minzal).
 */
class Di01p021Test {

	/**
	 * The article code is above 9490000, inside the range that the header comment names for
	 * matching.
	 */
	static final int ART = 9497023;
	Connection con;
	File csv;
	Di01p021 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, minzal) values (20, ?, '3850007023001', 'Artikl D7023', 'KOM', 0)", ART);
		csv = Files.createTempFile("diona7023", ".csv").toFile();
		w = Trg7023.start(Di01p021.class, () -> Di01p021.main(ARGS));
		// With this checkbox unticked, the first test expects minzal to be written.
		edt(() -> w.butt_test.setSelected(false));
		type(w, "w_file", csv.getPath());
	}

	void clean() throws Exception {
		sql(con, "delete from tartikli where poduzece = 20 and sifart = ?", ART);
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		con.close();
		csv.delete();
	}

	void obrada(String... redovi) throws Exception {
		Files.writeString(csv.toPath(), "grupa;x;sifra;naziv;barkod;x;nabavna;x;pdv;mpc\n" + String.join("\n", redovi) + "\n");
		press(w, "Potvrdi");
	}

	String opis() throws Exception {
		return ((JTextArea) field(w, "w_opis")).getText();
	}

	@Test
	void theDionaCodeBecomesTheMinimumStockOfTheArticleOfThatNameAndBarcode() throws Exception {
		// Code 55 with the article's exact name and barcode, so minzal is expected to become 55.
		obrada("7023;x;55;Artikl D7023;3850007023001;x;8;x;25;12");
		await(() -> {
			try {
				return opis().contains("Dodano stavaka     = 1");
			} catch (Exception e) {
				return false;
			}
		}, "the end of the run");
		assertEquals("55", one(con, "select minzal::int from tartikli where poduzece = 20 and sifart = ?", ART));
	}

	@Test
	void anArticleWithAnotherBarcodeIsNotTouched() throws Exception {
		// Only the last three barcode digits differ (999 against 001), so no article matches and
		// the run reports the row instead.
		obrada("7023;x;55;Artikl D7023;3850007023999;x;8;x;25;12");
		await(() -> {
			try {
				return opis().contains("Dodano stavaka");
			} catch (Exception e) {
				return false;
			}
		}, "the end of the run");
		assertTrue(opis().contains("artikal ne postoji=55--->Artikl D7023 / 3850007023999"), opis());
		assertEquals("0", one(con, "select minzal::int from tartikli where poduzece = 20 and sifart = ?", ART));
	}

	@Test
	void withoutAFileNothingRuns() throws Exception {
		type(w, "w_file", "");
		press(w, "Potvrdi");
		awaitText(w, "poruka", "Odaberi dokument za prihvat !");
		// Potvrdi stays enabled, so a file can be chosen and the run started again.
		assertTrue(button(w, "Potvrdi").isEnabled());
	}
}
