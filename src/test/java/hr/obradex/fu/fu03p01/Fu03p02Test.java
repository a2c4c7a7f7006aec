/*
 * Runs "Dnevnik faktura" from the menu on one invoice of company 1 and checks the PDF. Cleanup
 * deletes only this invoice and this partner, by key.
 */
package hr.obradex.fu.fu03p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job "Dnevnik faktura" (Fu03p02 → Fu03p02_1) from Mat_menuFD. */
class Fu03p02Test {

	/**
	 * Keys used for seeding, for narrowing the print, and for the cleanup.
	 */
	static final int PARTNER = 913003, RACUN = 91303;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'FD13 Kupac Dnevnik')", PARTNER);
		// One line of 2 × 50 = 100 with porez1 25 and porez2 0, expected as 125 in the report.
		sql(con, "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, porez1, porez2, automsk)"
				+ " values (1, 0, 2026, ?, date '2026-02-03', 1, ?, 1, 913003, 'FD13 Usluga', 'kom', 2, 50, 25, 0, 1)", RACUN, PARTNER);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tracun where poduzece = 1 and godina = 2026 and brodok = ?", RACUN);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void menuJobPrintsTheInvoicesOfThePeriod() throws Exception {
		choose(menu(), "Dnevnik faktura");
		Fu03p02 f = window(Fu03p02.class);
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", d.parse("2026-02-03"));
		type(f, "w_datumdo", d.parse("2026-02-03"));
		// The single day and the RACUN..RACUN range limit the journal to this invoice.
		type(f, "w_racunod", RACUN);
		type(f, "w_racundo", RACUN);
		Set<File> before = pdfs();
		click(f, "Štampa");
		String pdf = report(before);
		assertTrue(pdf.contains(String.valueOf(RACUN)) && pdf.contains("FD13 Kupac Dnevnik") && pdf.contains("125"), pdf);
	}
}
