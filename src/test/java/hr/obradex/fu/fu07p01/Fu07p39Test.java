/*
 * Runs the weekend-house billing job for the first quarter of 2026 and checks the invoice lines it
 * writes. Two partners get an object with the same tariff '212', which differs only in sezobj, 3
 * against 0. The test expects lines only for the one with sezobj 3. Counters for tips 1, 99 and 5
 * seed the document numbers.
 */
package hr.obradex.fu.fu07p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MaticniFoMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Set;

import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu job "Automatsko fakturiranje po volumenu (vikendaši) - NOVO" (Fu07p39, Fu07p40): only the weekend houses are billed. */
class Fu07p39Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 99601, "H6 Vikendas");
		partner(con, 99602, "H6 Stalni");
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, tipcije, sezobj, izjava_kucanstvo, sifopc, od, ddo)"
				+ " values (996, 1, ?, 1, '212', ?, 120, 348, date '2025-01-01', date '2026-12-31')";
		// sezobj 3 marks this object as a weekend house. The object of partner 99602, with sezobj
		// 0, must bring no invoice line.
		sql(con, objekt, 99601, 3);
		sql(con, objekt, 99602, 0);
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (996, 1, 2026, ?, 2, ?)";
		// Invoice number 700 in the expected rows comes from this tip 1 counter.
		sql(con, broj, 1, 700);
		sql(con, broj, 99, 800);
		sql(con, broj, 5, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// brisi is given "tracun", as it is in the other tests that write invoices.
		brisi(con, "tracun");
	}

	@Test
	void billsTheWeekendHousesOnly() throws Exception {
		start("Stanovništvo", "Automatsko fakturiranje po volumenu (vikendaši) - NOVO");
		Fu07p39 f = window(Fu07p39.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-01-01"));
		// Both dates are needed for the range: January to March gives the 3 in the mjeseci column
		// of each line.
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H6 vikend 1-3/2026"));
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		// The report call returns the PDF text, which is not checked here; only the invoice rows
		// below are asserted.
		MaticniFoMenu.report(before, "Automatska_obrada_", "H6");
		// One invoice (700) with two lines ordered by redbr: article 201201 once at 48.48, and
		// article 201203 four times at 10.60, each for 3 months.
		assertEquals(List.of("700|99601|201201|1.0000|48.4800|3", "700|99601|201203|4.0000|10.6000|3"),
				rows(con, "select brodok, sifpart, sifart, kolicina, cijena, mjeseci from tracun where poduzece = 996 order by brodok, redbr"));
	}
}
