/*
 * Prints the partner and service recaps Fd02p01_1 and Fd02p02_1 from their mains, using the start,
 * polja, datum, print, GODINA and PARTNER helpers of OAcc. Before each test, clean removes
 * leftovers. Two invoice lines of 3 and 7 pieces at 20 are then written for the same partner and
 * service, in February and May of GODINA. Each test sets a period and a partner or service and
 * searches the collapsed report text.
 */
package hr.obradex.fd.fd02p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The recaps of fd02p01 that no menu opens, from their mains: the invoice lines (tracun) of a
 * partner (Fd02p01_1) and of a service (Fd02p02_1) in a period.
 */
class FdRekapitulacijaTest {

	static final int ARTIKL = 927001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean also runs as @AfterEach; calling it first clears rows left by an earlier run with
		// the same codes.
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Korisnik')", PARTNER);
		sql(con, "insert into tfartikli (poduzece, oj, sifart, redbr, nazart) values (1, 0, ?, 1, 'OACC Odvoz')", ARTIKL);
		// The date goes in as text and is cast to date in the SQL.
		String r = "insert into tracun (poduzece, oj, godina, brodok, datum, rj, sifpart, redbr, sifart, nazart, jm, kolicina, cijena, porez1, porez2, automsk)"
				+ " values (1, 0, ?, ?, ?::date, 1, ?, 1, ?, 'OACC Odvoz', 'kom', ?, 20, 25, 0, 1)";
		sql(con, r, GODINA, 92701, GODINA + "-02-04", PARTNER, ARTIKL, 3);
		sql(con, r, GODINA, 92702, GODINA + "-05-04", PARTNER, ARTIKL, 7);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tracun where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tfartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void poPartnerimaListsThePartnersLinesOfThePeriod() throws Exception {
		start(Fd02p01_1::main);
		Fd02p01_1 w = window(Fd02p01_1.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("03-31"), "w_sifpart", PARTNER);
		String t = print(() -> press(w, Fun.Convert("Štampa")));
		// Only the February line falls in 01-01 to 03-31: 3 × 20 = 60.00, and invoice 92702 is
		// absent.
		assertTrue(t.contains("92701") && t.contains("OACC Odvoz") && t.contains("60.00") && !t.contains("92702"), t);
	}

	@Test
	void poArtiklimaListsTheServicesLinesOfThePeriod() throws Exception {
		start(Fd02p02_1::main);
		Fd02p02_1 w = window(Fd02p02_1.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"), "w_sifart", ARTIKL);
		String t = print(() -> press(w, Fun.Convert("Štampa")));
		// The whole year takes both lines: 3 × 20 + 7 × 20 = 200.00.
		assertTrue(t.contains("92701") && t.contains("92702") && t.contains("OACC Korisnik") && t.contains("UKUPNO 200.00"), t);
	}
}
