/*
 * Runs the MaticniFo weekend-house invoicing job on company 998 and checks the invoice lines it
 * writes. The setup prices article 98001 per person and seeds three objects with the same
 * household counts; only the 212 object with sezobj 3 ends up billed. Both tests fill January to
 * March, type the article into the grid, answer the confirmation and wait for the summary PDF
 * before reading tracun.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFoMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFo job "Automatsko fakturiranje po volumenu (vikendaši)" (Fu07p21 → Fu07p22). */
class Fu07p21Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (998, 1, 98001, 1, 'H8 Odvoz po osobi', 'os', 10, 13)");
		// Every object gets pop1 2, pop2 1 and pop5 2, so the billed quantity of 2 below is not
		// their sum of 5.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, od, ddo, tipcije, sezobj, pop1, pop2, pop5) values (998, 1, ?, 1, date '2025-01-01', date '2026-12-31', ?, ?, 2, 1, 2)";
		sql(con, objekt, 98001, "212", 3);
		sql(con, objekt, 98002, "212", 0);
		sql(con, objekt, 98003, "812", 0);
		// weekend houses are billed in the invoice series 2 of stanovništvo
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (998, 1, 2026, ?, ?, ?)";
		// Invoices start at 500, fiscal numbers at 700 and the run at 9, which is where brodok,
		// fisbrodok and broobr in the expected row come from.
		sql(con, broj, 1, 2, 500);
		sql(con, broj, 99, 2, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void billsTheWeekendHousesAtTwoPersons() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (vikendaši)");
		Fu07p21 f = window(Fu07p21.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 vikendasi 1-3/2026"));
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		assertTrue(pdf.contains("broj  9") && pdf.contains("H8 Odvoz po osobi"), pdf);
		// a weekend house counts two persons whatever its household
		assertEquals(List.of("500|98001|98001|2.0000|10.0000|9|2|212|700"),
				rows(con, "select brodok, sifpart, sifart, kolicina, cijena, broobr, mjeseci, tippart, fisbrodok from tracun where poduzece = 998 order by brodok"));
	}

	/** A weekend house without an end date is still open and is billed. */
	@Test
	void billsAnOpenWeekendHouse() throws Exception {
		// Only 98001's end date is cleared, and it is the one object billed, so the single row
		// shows that an open object is still included.
		sql(con, "update tobjekt set ddo = null where poduzece = 998 and sifpart = 98001");
		start(SESSION, "Automatsko fakturiranje po volumenu (vikendaši)");
		Fu07p21 f = window(Fu07p21.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 vikendasi 1-3/2026"));
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		report(before, "Automatska_obrada_");
		assertEquals(List.of("500|98001|2.0000"), rows(con, "select brodok, sifpart, kolicina from tracun where poduzece = 998"));
	}
}
