/*
 * Checks that Od23p01, started from its main for the period 2026-01-01 to 2026-12-31, prints only
 * the logged change that falls in that period and comes from an Od02p05 program. seed stores three
 * log rows for worker 9701 of PODUZECE before each test, and clean closes the windows and deletes
 * the company's tlog and tprg rows afterwards.
 */
package hr.obradex.od.od23p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Timestamp;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Prikaz LOG-ova iz Osobnih dohodaka from its main: the worker changes logged by the worker entry. */
class Od23p01Test {

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		// All three rows share this insert, with operater fixed to admin and sifrad to 9701. The
		// placeholders take the company, program, description, old value, new value and time, in
		// that order.
		String log = "insert into tlog (poduzece, operater, prghelp, opis, sifrad, staro, novo, trenutak) values (?, 'admin', ?, ?, 9701, ?, ?, ?)";
		// This row is in the period and comes from an Od02p05 program, so its description, HR11
		// and HR22 must all be printed.
		sql(con, log, PODUZECE, "Od02p05_1", "Promjena IBAN-a", "HR11", "HR22", Timestamp.valueOf("2026-03-02 10:00:00"));
		// This row uses the same worker and the same program family but is dated 2025, outside the
		// period, so it must be left out.
		sql(con, log, PODUZECE, "Od02p05_2", "Brisanje radnika", "9701", "", Timestamp.valueOf("2025-01-02 10:00:00"));
		// This row is inside the period but was logged by Fu01p01, so only the program filter can
		// drop it.
		sql(con, log, PODUZECE, "Fu01p01", "Tudji log", "", "", Timestamp.valueOf("2026-03-02 11:00:00"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tlog where poduzece = ?", PODUZECE);
		sql(con, "delete from tprg where poduzece = ?", PODUZECE);
		con.close();
	}

	/** Only the logs of the worker programs of the period. */
	@Test
	void logoviUzRazdoblje() throws Exception {
		// The name/value pairs after "Ok" set w_datumod and w_datumdo to cover the whole of 2026.
		// The assertions search the returned string.
		String pdf = ispis(() -> Od23p01.main(SESSION.clone()), Od23p01.class, "Ok", "w_datumod", java.sql.Date.valueOf("2026-01-01"), "w_datumdo",
				java.sql.Date.valueOf("2026-12-31"));
		assertTrue(pdf.contains("Promjena IBAN-a") && pdf.contains("HR11") && pdf.contains("HR22"), pdf);
		assertFalse(pdf.contains("Brisanje radnika") || pdf.contains("Tudji log"), pdf);
	}
}
