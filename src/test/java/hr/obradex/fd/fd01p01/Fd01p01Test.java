/*
 * Drives the service jobs of the FD menu end to end, from the list window through the entry form
 * into tstdevent or tspeevent and on to the printed PDF. data() seeds one partner and one service
 * article with their own codes. clean() runs both before and after each test, so leftovers from a
 * failed run are removed first. The static w_tip test builds the list frame directly to reach its
 * empty-range message without going through the menu.
 */
package hr.obradex.fd.fd01p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.FocusEvent;
import java.io.File;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * Jobs "Redovne usluge" and "Povremene usluge" (Fd01p01 → entry Fd01p01_1 → list
 * Fd01p01_2) started from Mat_menuFD with the seeded session.
 */
class Fd01p01Test {

	static final int PARTNER = 913001;
	/**
	 * Partner and service share the number 913001, which is unambiguous because they live in
	 * different tables.
	 */
	static final int USLUGA = 913001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'FD13 Korisnik Test')", PARTNER);
		// The article is inserted under org. units 0 and 1, so the form finds it whichever unit it
		// looks in.
		for (int oj = 0; oj <= 1; oj++)
			sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart, jm, cijena, porez) values (1, ?, ?, 1, 'FD13 Usluga Test', 'kom', 12.5, 25)", oj, USLUGA);
	}

	@AfterEach
	void clean() throws Exception {
		// Windows are closed before the delete statements run, so no form is still working on the
		// rows being removed.
		closeAll();
		for (String t : new String[] {"tstdevent", "tspeevent"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", USLUGA);
	}

	@ParameterizedTest
	@CsvSource({"Redovne usluge, tstdevent", "Povremene usluge, tspeevent"})
	void menuJobEntersAServiceAndPrintsTheList(String job, String table) throws Exception {
		choose(menu(), job);
		// The list window is found by the job's title and must be an Fd01p01, which confirms that
		// the menu item opened the right job.
		JFrame list = frame(job);
		assertTrue(list instanceof Fd01p01);

		click(list, "Dodavanje");
		Fd01p01_1 entry = window(Fd01p01_1.class);
		assertEquals(job, entry.getTitle());
		type(entry, "w_sifpart", PARTNER);
		type(entry, "w_sifart", USLUGA);
		type(entry, "w_jm", "kom");
		type(entry, "w_kolicina", 2.0);
		type(entry, "w_cijena", 12.5);
		type(entry, "w_pdv", 25.0);
		type(entry, "w_od", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-01-01"));
		click(entry.wok);
		awaitText(entry, "poruka", "Podaci dodani");
		String sql = "select redbr||'|'||sifart||'|'||nazart||'|'||jm||'|'||kolicina||'|'||cijena||'|'||pdv||'|'||datum_od||'|'||user_name from "
				+ table + " where poduzece = 1 and sifpart = ?";
		// Saving is not awaited by the click, so the table is polled until the row shows up; a
		// query that fails counts as not yet written.
		await(() -> {
			try {
				return !rows(con, sql, PARTNER).isEmpty();
			} catch (Exception e) {
				return false;
			}
		}, "row in " + table);
		// The expected row shows redbr 1 for the first item and the numbers stored with four
		// decimals, 2.0000, 12.5000 and 25.0000, and user admin.
		assertEquals(List.of("1|913001|FD13 Usluga Test|kom|2.0000|12.5000|25.0000|2026-01-01|admin"), rows(con, sql, PARTNER));

		// The PDFs present before printing are recorded so report() can pick out the new one and
		// return its text.
		Set<File> before = pdfs();
		click(list, "Štampa");
		String pdf = report(before);
		assertTrue(pdf.contains(job) && pdf.contains("FD13 Korisnik Test") && pdf.contains("FD13 Usluga Test"), pdf);
	}

	@Test
	void vatOfTheServiceComesFromTheServiceMaster() throws Exception {
		choose(menu(), "Redovne usluge");
		click(frame("Redovne usluge"), "Dodavanje");
		Fd01p01_1 entry = window(Fd01p01_1.class);
		type(entry, "w_sifpart", PARTNER);
		type(entry, "w_sifart", USLUGA);
		// No unit, price or VAT is typed in this test; the FOCUS_GAINED event on w_jm must make
		// the form fill them from tfartikli: kom, 12.5 and 25.
		edt(() -> entry.w_jm.dispatchEvent(new FocusEvent(entry.w_jm, FocusEvent.FOCUS_GAINED)));
		type(entry, "w_kolicina", 2.0);
		type(entry, "w_od", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2026-01-01"));
		press(entry, "OK");
		assertEquals(List.of("kom|12.5000|25.0000"), rows(con, "select jm||'|'||cijena||'|'||pdv from tstdevent where poduzece = 1 and sifpart = ?", PARTNER));
	}

	@Test
	void listOfAnEmptyPartnerRangeIsRefused() throws Exception {
		// w_tip is static and is set before the frame is built.
		Fd01p01.w_tip = "STD";
		// Both ends of the partner range are PARTNER, and this test inserts no events for that
		// partner, so the range is empty.
		String[] par = {"1", "0", "0", "0", "2026", "0", "admin", String.valueOf(PARTNER), String.valueOf(PARTNER)};
		Set<File> before = pdfs();
		javax.swing.SwingUtilities.invokeLater(() -> new Fd01p01_2(par));
		assertEquals("Nema podataka u zadanom intervalu.", dialog());
		// Any PDF that was created anyway is deleted.
		dropPdfs(before);
	}
}
