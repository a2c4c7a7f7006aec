/*
 * Tests the import of an inventory CSV into di_tinv for shop Trg7023.TRG of company 20. data()
 * clears old rows, then seeds an article with a barcode row, a supplier and traffic kind 7023, and
 * creates an empty temp CSV. It starts the program with company 20 in the session, unticks the
 * test checkbox and types the file, supplier and traffic kind. obrada() writes a header plus the
 * given rows, presses Potvrdi and waits until the summary counts as many added rows as were given.
 * inventura() reads di_tinv back as pipe-joined rows in redbr order.
 */
package hr.obradex.mpvp.diona.di01p10;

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
 * Di01p10 from its main: the Diona inventory list (CSV: ; ; code; name; barcode; ; ; quantity; ; ; ; ;
 * price; deposit) goes into di_tinv of the shop, each row with the article of the IS company (20): by
 * barcode, else by code 2000000 + the Diona code, else that article is created with its barcode. The
 * program works in company 20 (its lookups and the clearing are written for it), so it runs with the
 * session of company 20 in shop 7023.
 */
class Di01p10Test {

	/**
	 * ART is the existing article found by barcode. NOVI is 2000000 + 7023, the code an article
	 * created for CSV code 7023 receives.
	 */
	static final int ART = 9497023, NOVI = 2007023;
	Connection con;
	File csv;
	Di01p10 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere) values (20, ?, '', 'Artikl D7023', 'KOM')", ART);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (20, ?, '3850007023001')", ART);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (20, ?, 'Dobavljac 7023')", Trg7023.DOB);
		sql(con, "insert into tvrprom (poduzece, sifprom, nazprom) values (20, 7023, 'Inventura 7023')");
		csv = Files.createTempFile("inv7023", ".csv").toFile();
		String[] s = Trg7023.session(Trg7023.TRG);
		// Index 0 of the session array is the company.
		s[0] = "20";
		w = Trg7023.start(Di01p10.class, () -> Di01p10.main(s));
		edt(() -> w.butt_test.setSelected(false));
		type(w, "w_file", csv.getPath());
		type(w, "w_sifpart", Trg7023.DOB);
		type(w, "w_sifprom", 7023);
	}

	void clean() throws Exception {
		sql(con, "delete from di_tinv where poduzece = 20 and siftrg = ?", Trg7023.TRG);
		sql(con, "delete from tbarcod where poduzece = 20 and sifart in (?, ?)", ART, NOVI);
		sql(con, "delete from tartikli where poduzece = 20 and sifart in (?, ?)", ART, NOVI);
		sql(con, "delete from tpartner where poduzece = 20 and sifpart = ?", Trg7023.DOB);
		sql(con, "delete from tvrprom where poduzece = 20 and sifprom = 7023");
	}

	@AfterEach
	void end() throws Exception {
		closeAll();
		clean();
		con.close();
		csv.delete();
	}

	void obrada(String... redovi) throws Exception {
		Files.writeString(csv.toPath(), "a;b;sifra;naziv;barkod;f;g;kolicina;i;j;k;l;cijena;pet\n" + String.join("\n", redovi) + "\n");
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		try {
			// The wait needs the count to equal redovi.length, so a run that skips a row times out
			// instead of passing.
			await(() -> opis.getText().contains("Dodano stavaka     = " + redovi.length), "the end of the run");
		} catch (AssertionError e) {
			// On timeout, the error is rethrown with the program's message and log attached, so
			// the failure shows where the run stopped.
			throw new AssertionError(w.poruka.getText() + "\n" + opis.getText(), e);
		}
	}

	@Test
	void withoutTheSupplierNothingRuns() throws Exception {
		Files.writeString(csv.toPath(), "a;b;sifra;naziv;barkod;f;g;kolicina;i;j;k;l;cijena;pet\n1;x;55;Artikl D7023;3850007023001;x;x;3;x;x;x;x;12.50;0\n");
		// With Trg7023.VLASNIK as the supplier, the run is expected to stop at the partner check,
		// before di_tinv is touched.
		type(w, "w_sifpart", Trg7023.VLASNIK);
		press(w, "Potvrdi");
		awaitText(w, "poruka", "Partner ne postoji !!");
		assertTrue(w.wobrada.isEnabled());
		assertEquals(List.of(), inventura());
	}

	List<String> inventura() throws Exception {
		// The casts fix the text form: numeric(9,2) prints two decimals, so 12.5 reads as 12.50,
		// and mysifart::int reads 0 for a row without a matched article.
		return rows(con, "select redbr, sifart, trim(barcod), nazart, mpcije::numeric(9,2), kolinv::numeric(9,2), mysifart::int from di_tinv"
				+ " where poduzece = 20 and siftrg = ? order by redbr", Trg7023.TRG);
	}

	@Test
	void theRowsGoIntoTheInventoryWithTheArticleOfTheirBarcodeOrANewOne() throws Exception {
		obrada("1;x;55;Artikl D7023;3850007023001;x;x;3;x;x;x;x;12.50;0",
				"1;x;7023;Novi D7023;3850007023002;x;x;2;x;x;x;x;4;0");
		// Row 1 matches ART by barcode 3850007023001. Row 2's barcode is unknown, so a new article
		// 2000000 + 7023 = 2007023 is created for it.
		assertEquals(List.of("1|55|3850007023001|Artikl D7023|12.50|3.00|" + ART, "2|7023|3850007023002|Novi D7023|4.00|2.00|" + NOVI), inventura());
		// The created article carries the row's name, group 9998 and the row's barcode in tbarcod.
		assertEquals("Novi D7023|9998|3850007023002",
				one(con, "select a.nazart || '|' || a.sifrogr || '|' || b.barcode from tartikli a join tbarcod b on b.poduzece = a.poduzece and b.sifart = a.sifart where a.poduzece = 20 and a.sifart = ?", NOVI));
	}

	@Test
	void aNewRunReplacesTheShopsInventory() throws Exception {
		// These two old rows of the shop must be gone after the run, leaving only the one new row.
		sql(con, "insert into di_tinv (poduzece, siftrg, redbr, sifart, barcod, nazart, kolinv) values (20, ?, 1, 56, '', 'Stari popis', 9), (20, ?, 2, 57, '', 'Stari popis', 9)",
				Trg7023.TRG, Trg7023.TRG);
		obrada("1;x;55;Artikl D7023;3850007023001;x;x;5;x;x;x;x;12.50;0");
		assertEquals(List.of("1|55|3850007023001|Artikl D7023|12.50|5.00|" + ART), inventura());
	}

	@Test
	void anUnknownArticleWithoutBarcodeIsNotCreated() throws Exception {
		obrada("1;x;7023;Novi D7023;;x;x;2;x;x;x;x;4;0");
		// With no barcode, code 7023 matches no article and none is created, so mysifart stays 0.
		assertEquals(List.of("1|7023||Novi D7023|4.00|2.00|0"), inventura());
		assertEquals("0", one(con, "select count(*) from tartikli where poduzece = 20 and sifart = ?", NOVI));
	}
}
