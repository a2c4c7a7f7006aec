/*
 * Bills collected containers of company 998 and checks the invoice rows and which container
 * records receive the run number. Three tspremnik rows of 20.08.2026 are seeded. 98001 has s240 2
 * and no run, 98002 has s240 0 and no run, and 98003 has s240 5 already in run 4. The counters of
 * types 1, 99 and 5 give invoice 500, fisbrodok 700 and run 9.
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

/** MaticniFo job "Automatsko fakturiranje po volumenu (turizam) - spremnici" (Fu07p15 → Fu07p16 → Fu07p36). */
class Fu07p15Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String spremnik = "insert into tspremnik (poduzece, oj, sifpart, datum, s240, broobr) values (998, 1, ?, date '2026-08-20', ?, ?)";
		sql(con, spremnik, 98001, 2, 0);
		sql(con, spremnik, 98002, 0, 0);
		sql(con, spremnik, 98003, 5, 4);
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (998, 1, 2026, ?, ?, ?)";
		sql(con, broj, 1, 1, 500);
		sql(con, broj, 99, 1, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con);
	}

	@Test
	void billsTheUnprocessedCollectedContainers() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (turizam) - spremnici");
		Fu07p15 f = window(Fu07p15.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-08-01"));
		// Only a start date and w_dvo are entered, and 01.08. to 16.08. is the 15 days the rows
		// carry as dvo.
		type(f, "w_dvo", d.parse("2026-08-16"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 spremnici 8/2026"));
		Set<File> before = pdfs();
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		assertTrue(pdf.contains("broj  9") && pdf.contains("H8 spremnici 8/2026") && pdf.contains("Od broja 500 do broja 500"), pdf);
		// 98001's s240 2 becomes two lines with quantity 2 each: article 102401 at 68.92 and
		// article 102402 at 21.20.
		assertEquals(List.of("500|98001|1|102401|2.0000|68.9200|9|15", "500|98001|2|102402|2.0000|21.2000|9|15"),
				rows(con, "select brodok, sifpart, redbr, sifart, kolicina, cijena, broobr, dvo from tracun where poduzece = 998 order by brodok, redbr"));
		// 98002 also receives run 9 though nothing was billed for it, and 98003 keeps run 4.
		assertEquals(List.of("98001|9", "98002|9", "98003|4"), rows(con, "select sifpart, broobr from tspremnik where poduzece = 998 order by sifpart"));
	}
}
