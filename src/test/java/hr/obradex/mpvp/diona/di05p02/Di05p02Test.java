/*
 * Checks Di05p02's turning of a Diona price list CSV into a receipt of shop 5001 of company 1 for
 * 2021. Setup seeds the shared test data, shop 5001 as fiscal, article ART of company 20 with
 * minimum stock 55, and the di_tartikli row 55 that points to ART. It then starts the program with
 * a temporary file and the supplier filled in. obrada writes the header and the rows, presses
 * Potvrdi and waits for the summary line; clean removes the 2021 receipt rows of 5001 and the
 * seeded rows.
 */
package hr.obradex.mpvp.diona.di05p02;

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
 * Di05p02 from its main: the Diona price list (CSV: Diona code; name; ; quantity; ; ; net price; retail
 * price) becomes a receipt of the fiscal shop 5001 of the company, in the fixed year 2021 on 28 December:
 * each row's article is the one whose minimum stock in the IS company (20) holds the Diona code, priced
 * by the calculation (Di05p02_Kalk) with the rate of the article's tax.
 */
class Di05p02Test {

	/**
	 * The program fixes the receipt's shop and year, so the tests read and delete by these values.
	 */
	static final int TRG = 5001, GOD = 2021;
	Connection con;
	File csv;
	Di05p02 w;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Trg7023.seed(con);
		clean();
		sql(con, "insert into ttrgovin (poduzece, siftrg, sifpart, fiskal) values (1, ?, 0, 1)", TRG);
		// minzal 55 carries the Diona code used in the file rows, linking code 55 to ART.
		sql(con, "insert into tartikli (poduzece, sifart, sifartc, nazart, jmjere, minzal) values (20, ?, '', 'Artikl 7023', 'KOM', 55)", Trg7023.ART);
		// mysifart ties Diona article 55 to ART; the last test sets it to 0 to empty Diona's price
		// table.
		sql(con, "insert into di_tartikli (poduzece, sifart, nazart, mysifart) values (20, 55, 'Artikl 7023', ?)", Trg7023.ART);
		csv = Files.createTempFile("cjenik7023", ".csv").toFile();
		w = Trg7023.start(Di05p02.class, () -> Di05p02.main(Trg7023.session(Trg7023.TRG)));
		edt(() -> w.butt_test.setSelected(false));
		type(w, "w_file", csv.getPath());
		type(w, "w_sifpart", Trg7023.DOB);
	}

	void clean() throws Exception {
		for (String t : new String[] {"tprigla_mp", "tprista_mp"})
			sql(con, "delete from " + t + " where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD);
		sql(con, "delete from ttrgovin where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from tartikli where poduzece = 20 and sifart = ?", Trg7023.ART);
		sql(con, "delete from di_tartikli where poduzece = 20 and sifart = 55");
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
		Files.writeString(csv.toPath(), "sifra;naziv;x;kolicina;x;x;neto;mpc\n" + String.join("\n", redovi) + "\n");
		press(w, "Potvrdi");
		JTextArea opis = (JTextArea) field(w, "w_opis");
		try {
			await(() -> opis.getText().contains("To\u010dnih"), "the end of the run");
		} catch (AssertionError e) {
			throw new AssertionError(w.poruka.getText() + "\n" + opis.getText(), e);
		}
		return opis.getText();
	}

	@Test
	void theListBecomesAReceiptOfShop5001In2021() throws Exception {
		obrada("55;Artikl 7023;x;3;x;x;8;12.5");
		// The receipt number and the partner are both 5001 even though the supplier field holds
		// DOB; it is dated 28 December 2021 with turnover type 10.
		assertEquals(List.of("5001|2021-12-28|5001|10"), rows(con, "select bropri, datpri, sifpart, sifprom from tprigla_mp where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
		// One item: quantity 3 from the row's fourth column, with tax code 1 at 25 %.
		assertEquals(List.of("5001|1|" + Trg7023.ART + "|3.00|1|25.00"), rows(con, "select bropri, brstapri, sifart, kolicina::numeric(9,2), sifpor, stopapor::numeric(9,2) from tprista_mp"
				+ " where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
	}

	@Test
	void aRowWithoutItsArticleIsLeftOut() throws Exception {
		String opis = obrada("56;Nepoznat;x;3;x;x;8;12.5", "55;Artikl 7023;x;2;x;x;8;12.5");
		// No article has minimum stock 56, so that row is reported with the file's path and left
		// out, while the next row is still written with quantity 2.
		assertTrue(opis.contains("Ne postoji artikla = 56 za " + csv.getPath()), opis);
		assertEquals(List.of(Trg7023.ART + "|2.00"), rows(con, "select sifart, kolicina::numeric(9,2) from tprista_mp where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
	}

	@Test
	void aRowWithAnUnreadableCodeIsLeftOut() throws Exception {
		// 5x5 is not a number, so that row is dropped and only the first row, quantity 3, is
		// written.
		obrada("55;Artikl 7023;x;3;x;x;8;12.5", "5x5;Artikl 7023;x;2;x;x;8;12.5");
		assertEquals(List.of(Trg7023.ART + "|3.00"), rows(con, "select sifart, kolicina::numeric(9,2) from tprista_mp where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
	}

	@Test
	void theTaxRateInForceOnTheReceiptDayIsUsed() throws Exception {
		// Two rates of the same tax apply from 2020 (13) and from 2022 (5); the receipt day
		// 2021-12-28 falls between them, so 13 is in force.
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2020-01-01', 0, 13, 'P', '', '', '')", Trg7023.POREZ);
		sql(con, "insert into tporstop (poduzece, sifpor, datum_vazenja, status, stopa1, oznaka1, oznaka2, oznaka3, oznaka4) values (1, ?, '2022-01-01', 0, 5, 'P', '', '', '')", Trg7023.POREZ);
		obrada("55;Artikl 7023;x;3;x;x;8;12.5");
		assertEquals(List.of("13.00"), rows(con, "select stopapor::numeric(9,2) from tprista_mp where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
	}

	@Test
	void withoutDionasPricesNothingRuns() throws Exception {
		// With no di_tartikli row pointing to an article, the program refuses and writes no
		// receipt head.
		sql(con, "update di_tartikli set mysifart = 0 where mysifart > 0 and poduzece = 20 and sifart = 55");
		Files.writeString(csv.toPath(), "sifra;naziv;x;kolicina;x;x;neto;mpc\n55;Artikl 7023;x;3;x;x;8;12.5\n");
		press(w, "Potvrdi");
		await(() -> w.poruka.getText().contains("Nema podataka u tabeli cijena dione !!!"), "the refusal");
		assertEquals("0", one(con, "select count(*) from tprigla_mp where poduzece = 1 and siftrg = ? and godpri = ?", TRG, GOD));
	}
}
