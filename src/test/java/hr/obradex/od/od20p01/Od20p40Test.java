/*
 * Checks the annual-leave balance that Od20p40 prints for one worker over the seeded run 971,
 * taking the opening balance in two different ways. The class-wide connection seeds the shared
 * data once before all tests and removes it after them. closeAll after each test shuts the windows
 * a test leaves open, so the next one starts from none. Each test opens the form limited to worker
 * 9701, selects b_go and searches the printed PDF text for the balance line.
 */
package hr.obradex.od.od20p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;
import java.sql.Date;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Plaća za radnike IV (Od20p40, from its main) over run 971 of OdObrada. */
class Od20p40Test {

	/**
	 * Shared by every test: opened in seed and closed only in clean, after brisi has used it.
	 */
	static Connection con;

	@BeforeAll
	static void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
	}

	@AfterAll
	static void clean() throws Exception {
		closeAll();
		OdObrada.brisi(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/**
	 * The leave balances of two earlier runs of the year (runs 969 and 970, 80 hours each) add up;
	 * the 8 hours of leave of run 971 after the later one are taken off: 152 hours, 19 days.
	 */
	@Test
	void stanjeGodisnjegOdmoraIzViseObrada() throws Exception {
		// One statement serves both earlier runs; only the run number and date differ. The dates
		// decide which run is the later one.
		String obrada = "insert into tparmobr (poduzece, brobrad, godobr, mjeobr, datobr, nazobr, statobr, fondsat) values (?, ?, 2097, 1, ?, 'Placa', 1, 168)";
		sql(con, obrada, PODUZECE, 969, Date.valueOf("2097-01-05"));
		sql(con, obrada, PODUZECE, 970, Date.valueOf("2097-01-20"));
		sql(con, "insert into tpresat (poduzece, brobrad, sifrad, szpr, stanjes) values (?, 969, 9701, 20, 80), (?, 970, 9701, 20, 80)", PODUZECE,
				PODUZECE);
		// The finally removes this test's rows even when the assertion fails. The other test
		// expects no tpresat balance at all, so leftover rows would change its result.
		try {
			Od20p40 f = OdObrada.otvori(() -> Od20p40.main(SESSION.clone()), Od20p40.class, "w_sifradod", 9701, "w_sifraddo", 9701);
			AbstractButton go = (AbstractButton) field(f, "b_go");
			// The button is changed on the Swing event thread before the form is printed.
			edt(() -> go.setSelected(true));
			String pdf = OdObrada.ispisForme(f, "Ok");
			assertTrue(pdf.contains("Stanje godi\u0161njeg odmora na dan 31.01.2097: 19 dana"), pdf);
		} finally {
			sql(con, "delete from tpresat where poduzece = ?", PODUZECE);
			sql(con, "delete from tparmobr where poduzece = ? and brobrad in (969, 970)", PODUZECE);
		}
	}

	/**
	 * With no leave balance in tpresat, the balance is carried over from the worker's latest earlier
	 * run in tradsat (run 970: 160 hours of carried-over leave); the 8 hours of leave of run 971 are
	 * taken off: 152 hours, 19 days.
	 */
	@Test
	void stanjeGodisnjegOdmoraIzPrethodneObrade() throws Exception {
		// These two rows are not deleted by this test. The balance 152 hours over 19 days means 8
		// hours count as one day.
		sql(con, "insert into tvrsat (poduzece, sifvrsat, nazsat, satnica, iznetpl, odrasat, szpr) values (?, 4, 'Preneseni GO', 0, 0, 0, 20)", PODUZECE);
		sql(con, "insert into tradsat (poduzece, brobrad, sifrad, sifvrsat, brsat, brutizn, netizn, siforgj) values (?, 970, 9701, 4, 160, 0, 0, 0)", PODUZECE);
		Od20p40 f = OdObrada.otvori(() -> Od20p40.main(SESSION.clone()), Od20p40.class, "w_sifradod", 9701, "w_sifraddo", 9701);
		AbstractButton go = (AbstractButton) field(f, "b_go");
		edt(() -> go.setSelected(true));
		String pdf = OdObrada.ispisForme(f, "Ok");
		assertTrue(pdf.contains("Stanje godi\u0161njeg odmora na dan 31.01.2097: 19 dana"), pdf);
	}
}
