/*
 * Corrects the worker's R-S row of the calculated run through Ug12p02 and checks the tregos_ug row
 * that results. The run is seeded and calculated once for the class. Before each test, open goes
 * from the report window through the list Ug12p02_1 to the edit form Ug12p02_2, so both tests
 * fetch that form directly. A refused correction must leave the row with the dates of the
 * calculation.
 */
package hr.obradex.ug.ug12p02;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static hr.obradex.ug.UgData.SIFRAD;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.FtMenu;
import hr.obradex.ug.UgData;

import java.sql.Connection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Ispravak RS-a (Ug12p02) started from its main: the correction of a worker's R-S row of the calculated run. */
class Ug12p02Test {

	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
	}

	@AfterAll
	static void clean() throws Exception {
		UgData.ocisti(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	/** The worker's R-S row of report 1, opened for correction. */
	@BeforeEach
	void open() throws Exception {
		edt(() -> Ug12p02.main(ARGS));
		Ug12p02 w = window(Ug12p02.class);
		type(w, "w_idob", 1);
		press(w, "Ispravak");
		Ug12p02_1 list = window(Ug12p02_1.class);
		// The list row is chosen by the worker key SIFRAD before Ispravak opens it for editing.
		FtMenu.select(list, SIFRAD);
		press(list, "Ispravak");
	}

	@Test
	void ispravakRewritesTheRsRowAsCorrected() throws Exception {
		Ug12p02_2 f = window(Ug12p02_2.class);
		type(f, "w_dat1", "05");
		type(f, "w_placan", 2700.0);
		press(f, "OK");
		awaitText(f, "poruka", "Podaci ažurirani");
		// dat1 takes the typed 05 and dat2 keeps the calculated 31. placan reads 2700.0000 because
		// the columns are shown with four decimals, and rucno is expected to be 1 after the edit.
		assertEquals("05|31|2700.0000|1.0000", one(con, "select dat1 || '|' || dat2 || '|' || placan || '|' || rucno from tregos_ug where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD));
	}

	/** The period must run forwards within the month. */
	@Test
	void aPeriodEndingBeforeItStartsIsRefused() throws Exception {
		Ug12p02_2 f = window(Ug12p02_2.class);
		type(f, "w_dat1", "20");
		// A start of 20 with an end of 10 makes the period run backwards, which is what the
		// message refuses.
		type(f, "w_dat2", "10");
		press(f, "OK");
		awaitText(f, "poruka", "Početak intervala mora biti manji od kraja");
		// 01|31 is the whole of March from the calculation, so the refused values were not
		// written.
		assertEquals("01|31", one(con, "select dat1 || '|' || dat2 from tregos_ug where poduzece = 1 and brobrad = ? and sifrad = ?", BROBRAD, SIFRAD));
	}
}
