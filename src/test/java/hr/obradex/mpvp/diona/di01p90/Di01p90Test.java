/*
 * Checks Di01p90's import of an article list from a CSV file into tartikli and tbarcod of company
 * 1. Setup seeds the shared test data and turnover type 7023, creates an empty temporary file,
 * starts the program and fills its file, supplier and turnover fields. obrada writes the header
 * and the given rows into that file, presses Potvrdi and waits for the run's count line. artikli
 * then reads back articles A and B with their barcodes.
 */
package hr.obradex.mpvp.diona.di01p90;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.Trg7023;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Di01p90 from its main: each row of the Diona article list (CSV: code; name; barcode; ; unit; content;
 * goods group; supplier; supplier name; price; discount 1; discount 2; net; retail without tax; tax %;
 * tax; fee; retail price) becomes the article 1000000 + code of the company, with the tax code of its
 * rate (25 % 1, 5 % 2, 13 % 3, else 99) and its barcode.
 */
class Di01p90Test {

	/**
	 * CSV codes 7023 and 7024 become 1000000 + code, that is 1007023 and 1007024.
	 */
	static final int A = 1007023, B = 1007024;
	/**
	 * The header is written before every set of rows; the count awaited in obrada equals the data
	 * rows only, so the header is not counted.
	 */
	static final String ZAGLAVLJE = "sifra;naziv;barkod;x;jm;sadrzaj;grupa;dobavljac;naziv dobavljaca;nabavna;rabat1;rabat2;neto;mpcbez;ppdv;pdv;naknada;mpc\n";
	Connection con;
	File csv;
	Di01p90 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		clean();
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (1, 7023, 'Prihvat 7023')");
		csv = Files.createTempFile("art7023", ".csv").toFile();
		w = Trg7023.start(Di01p90.class, () -> Di01p90.main(ARGS));
		// Every test here expects rows written to the tables, so this box is cleared first.
		edt(() -> w.butt_test.setSelected(false));
		type(w, "w_file", csv.getPath());
		type(w, "w_sifpart", Trg7023.DOB);
		type(w, "w_sifprom", 7023);
	}

	void clean() throws Exception {
		sql(con, "delete from tbarcod where poduzece = 1 and sifart in (?, ?)", A, B);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", A, B);
		sql(con, "delete from tvrprom where poduzece = 1 and sifprom = 7023");
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		Trg7023.clean(con);
		con.close();
		csv.delete();
	}

	String obrada(String... redovi) throws Exception {
		Files.writeString(csv.toPath(), ZAGLAVLJE + String.join("\n", redovi) + "\n");
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		try {
			// On timeout, the message and the run's description go into the failure, since they
			// tell why the count line never came.
			await(() -> opis.getText().contains("Dodano stavaka     = " + redovi.length), "the end of the run");
		} catch (AssertionError e) {
			throw new AssertionError(w.poruka.getText() + "\n" + opis.getText(), e);
		}
		return opis.getText();
	}

	List<String> artikli() throws Exception {
		// The left join keeps an article without a barcode, shown as '-'.
		return rows(con, "select a.sifart, a.nazart, a.jmjere, a.sifrogr, a.sifpor, coalesce(b.barcode, '-') from tartikli a"
				+ " left join tbarcod b on b.poduzece = a.poduzece and b.sifart = a.sifart where a.poduzece = 1 and a.sifart in (?, ?) order by 1", A, B);
	}

	@Test
	void eachRowBecomesAnArticleWithTheTaxCodeOfItsRateAndItsBarcode() throws Exception {
		obrada("7023;Novi D7023;3850007023002;x;KOM;1;7023;702301;Dobavljac 7023;8;0;0;8;10;25;2.5;0;12.5",
				"7024;Bez barkoda;;x;KG;1;7023;702301;Dobavljac 7023;8;0;0;8;10;13;1.3;0;11.3");
		// Rate 25 gives tax code 1 and rate 13 gives 3; the empty barcode column adds no tbarcod
		// row.
		assertEquals(List.of(A + "|Novi D7023|KOM|7023|1|3850007023002", B + "|Bez barkoda|KG|7023|3|-"), artikli());
	}

	@Test
	void aShortRowTakesNothingFromTheRowBefore() throws Exception {
		obrada("7023;Novi D7023;3850007023002;x;KOM;1;7023;702301;Dobavljac 7023;8;0;0;8;10;25;2.5;0;12.5",
				"7024;Kratki D7024");
		// The short row gets an empty unit, group 0 and tax 99, not the KOM, 7023 and code 1 of
		// the row before.
		assertEquals(List.of(A + "|Novi D7023|KOM|7023|1|3850007023002", B + "|Kratki D7024||0|99|-"), artikli());
	}

	@Test
	void aCodeThatIsThereAlreadyIsRefused() throws Exception {
		// The second row repeats code 7023 with rate 7. obrada still waits for a count of 2, yet
		// only the first row's article stays.
		String opis = obrada("7023;Novi D7023;3850007023002;x;KOM;1;7023;702301;Dobavljac 7023;8;0;0;8;10;25;2.5;0;12.5",
				"7023;Drugi naziv;3850007023003;x;KOM;1;7023;702301;Dobavljac 7023;8;0;0;8;10;7;0.7;0;10.7");
		assertTrue(opis.contains("DUPLI PODATAK::  artikl: 7023"), opis);
		assertEquals(List.of(A + "|Novi D7023|KOM|7023|1|3850007023002"), artikli());
	}

	@Test
	void withoutTheTurnoverTypeNothingRuns() throws Exception {
		Files.writeString(csv.toPath(), ZAGLAVLJE + "7023;Novi D7023;3850007023002;x;KOM;1;7023;702301;Dobavljac 7023;8;0;0;8;10;25;2.5;0;12.5\n");
		// No tvrprom row 7099 exists, so the run refuses and writes no article.
		type(w, "w_sifprom", 7099);
		press(w, "Potvrdi");
		awaitText(w, "poruka", "Vrsta prometa ne postoji !!");
		assertEquals(List.of(), artikli());
	}
}
