/*
 * Drives the Fu07p19 window of the MaticniFo menu for one partner's July nights and checks
 * everything the run writes. The set-up stores an article, four tnocenja rows and three tfbroj
 * counters; the test fills the form, confirms with "Da", then checks the PDF report, the new
 * invoice, the run number stamped on the nights and the advanced counters. clean() runs both
 * before and after each test, so leftovers of an aborted run never reach the next one.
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

/** MaticniFo job "Automatsko fakturiranje po volumenu (turizam) - noćenja" (Fu07p19 → Fu07p20). */
class Fu07p19Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		// The connection is opened before clean(), because brisi needs it.
		con = db();
		clean();
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (998, 1, 98001, 1, 'H8 Odvoz po noćenju', 'kom', 0.2, 13)");
		String nocenja = "insert into tnocenja (poduzece, oj, sifpart, datum, broj_nocenja, broobr) values (998, 1, ?, date '2026-07-31', ?, ?)";
		// The two unprocessed rows of partner 98001 (broobr 0) add up to the 50 nights invoiced
		// below: 30 + 20 = 50.
		sql(con, nocenja, 98001, 30, 0);
		sql(con, nocenja, 98001, 20, 0);
		// Partner 98002 has zero nights and is not typed into the form, yet the test expects its
		// row to get run number 9 as well.
		sql(con, nocenja, 98002, 0, 0);
		// Already processed in run 5, so the test expects this row to keep broobr 5 and to stay
		// off the invoice.
		sql(con, nocenja, 98003, 70, 5);
		String broj = "insert into tfbroj (poduzece, oj, godina, tip, siftipk, broj) values (998, 1, 2026, ?, ?, ?)";
		// The three counters feed the run: tip 1 gives invoice number 500, tip 99 gives fiscal
		// number 700 and tip 5 (siftipk 2) gives run number 9, as the assertions below show.
		sql(con, broj, 1, 1, 500);
		sql(con, broj, 99, 1, 700);
		sql(con, broj, 5, 2, 9);
	}

	@AfterEach
	void clean() throws Exception {
		// Open windows are closed before the rows are deleted.
		closeAll();
		brisi(con);
	}

	@Test
	void billsThePartnersUnprocessedNights() throws Exception {
		start(SESSION, "Automatsko fakturiranje po volumenu (turizam) - noćenja");
		Fu07p19 f = window(Fu07p19.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_od", d.parse("2026-07-01"));
		type(f, "w_dvo", d.parse("2026-07-16"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 noćenja 7/2026"));
		// Partner 98001 goes into column 1 of the first row of the partner table.
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		// The helper thread is started before the click so it is ready when the confirmation
		// appears; joining it after the click makes the test continue only once that thread has
		// finished.
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		assertTrue(pdf.contains("broj  9") && pdf.contains("H8 Odvoz po noćenju") && pdf.contains("Od broja 500 do broja 500"), pdf);
		// The invoice line is 50 nights at 0.2 each, run 9, fiscal number 700. Its brodok 500
		// matches the report's "Od broja 500 do broja 500".
		assertEquals(List.of("500|98001|50.0000|0.2000|9|15|700"),
				rows(con, "select brodok, sifpart, kolicina, cijena, broobr, dvo, fisbrodok from tracun where poduzece = 998 order by brodok"));
		assertEquals(List.of("98001|9", "98001|9", "98002|9", "98003|5"),
				rows(con, "select sifpart, broobr from tnocenja where poduzece = 998 order by sifpart, broobr"));
		// Each counter is one past the value it handed out: 500 → 501, 9 → 10 and 700 → 701.
		assertEquals(List.of("1|501", "5|10", "99|701"), rows(con, "select tip, broj from tfbroj where poduzece = 998 order by tip"));
	}
}
