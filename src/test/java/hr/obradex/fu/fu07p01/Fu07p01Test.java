/*
 * Runs the MaticniFo automatic invoicing form Fu07p01 for company 998 and checks its report, the
 * invoices written to tracun, the tfbroj counters and the tobrada run. data() calls clean() before
 * seeding, so rows left by an aborted run cannot change the counts. It then adds two partners,
 * price type 981, an article at 0.5 per m2, three objects and three counters. The billing test
 * fills the period, due date, description and article, confirms with Da, and compares the results
 * with values derived from that seed.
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

/** MaticniFo job "Automatsko fakturiranje" (Fu07p01 with processing type 1, Fu07p02). */
class Fu07p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		partner(con, 98001, "H8 Ured Jedan");
		partner(con, 98002, "H8 Ured Dva");
		sql(con, "insert into ttipcije (tipcije) values ('981')");
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (998, 1, 98001, 1, 'H8 Odvoz po m2', 'm2', 0.5, 25)");
		// Expected quantities are area times billed months within January to March. Object 98001
		// has 10 m2 from June 2025, so 10 × 3 = 30. Object 98002 has 20 m2 from 2026-02-01, so 20
		// × 2 = 40. Object 98003 has price type 982, so it is not billed.
		String objekt = "insert into tobjekt (poduzece, oj, sifpart, brojobj, m2, od, tipcije) values (998, 1, ?, 1, ?, ?::date, ?)";
		sql(con, objekt, 98001, 10, "2025-06-01", "981");
		sql(con, objekt, 98002, 20, "2026-02-01", "981");
		sql(con, objekt, 98003, 30, "2025-01-01", "982");
		// Type 1 at 500 gives invoice numbers 500 and 501 and ends at 502. Type 99 at 700 gives
		// fisbrodok 700 and 701 and ends at 702. Type 5 with siftipk 2 at 9 is the run number 9,
		// which the invoices carry as broobr, and it ends at 10.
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
	void billsEachObjectOfThePriceTypeForItsMonthsOfThePeriod() throws Exception {
		start(SESSION, "Automatsko fakturiranje");
		Fu07p01 f = window(Fu07p01.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		edt(() -> f.w_tipcije.setValue("981"));
		type(f, "w_od", d.parse("2026-01-01"));
		type(f, "w_do", d.parse("2026-03-31"));
		type(f, "w_dvo", d.parse("2026-04-15"));
		edt(() -> ((JTextArea) field(f, "w_opis")).setText("H8 obracun 1-3/2026"));
		typeCell(f, 0, 1, "98001");
		Set<File> before = pdfs();
		// The thread that answers "Da" starts before OK is clicked, so it is already waiting when
		// the confirmation appears. join() waits until it has answered.
		Thread da = answer("Da");
		click(f, "OK");
		da.join();
		String pdf = report(before, "Automatska_obrada_");
		assertTrue(pdf.contains("broj  9") && pdf.contains("Tip cijene : 981") && pdf.contains("H8 Odvoz po m2")
				&& pdf.contains("Od broja 500 do broja 501"), pdf);
		List<String> racuni = rows(con, "select brodok, sifpart, kolicina, cijena, broobr, mjeseci, fisbrodok, datum + dvo, tippart, komentar"
				+ " from tracun where poduzece = 998 order by brodok");
		assertEquals(List.of("500|98001|30.0000|0.5000|9|1|700|2026-04-15|981|H8 obracun 1-3/2026",
				"501|98002|40.0000|0.5000|9|1|701|2026-04-15|981|H8 obracun 1-3/2026"), racuni);
		assertEquals(List.of("1|502", "5|10", "99|702"), rows(con, "select tip, broj from tfbroj where poduzece = 998 order by tip"));
		assertEquals("2026-01-01|2026-03-31", one(con, "select datumod || '|' || datumdo from tobrada where poduzece = 998 and broobr = 9"));
	}

	@Test
	void refusesAPriceTypeThatIsNotListed() throws Exception {
		start(SESSION, "Automatsko fakturiranje");
		Fu07p01 f = window(Fu07p01.class);
		edt(() -> f.w_tipcije.setValue("989"));
		press(f, "OK");
		awaitText(f, "poruka", "Pogrešan tip cijene");
		// The refusal must come before anything is written, so company 998 has no invoices.
		assertEquals("0", one(con, "select count(*) from tracun where poduzece = 998"));
	}
}
