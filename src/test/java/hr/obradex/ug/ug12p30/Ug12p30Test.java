/*
 * Prints the IP listing of the calculated run and checks the PDF text: the month row and, with a
 * special tax set, the totals. The seed, calculation and rapl rows are made once for the class.
 * The second test sets sporeizno and resets it to 0 in finally, so the first test's totals hold
 * whichever test runs first.
 */
package hr.obradex.ug.ug12p30;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Listanje IP izvještaja (Ug12p30) started from its main with the session, over the calculated test run. */
class Ug12p30Test {

	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
		UgData.rapl(con);
		IniXml.opcije.setProperty("acrobatpath", "true");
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

	@Test
	void stampaListsTheIpMonths() throws Exception {
		edt(() -> Ug12p30.main(ARGS));
		Ug12p30 w = window(Ug12p30.class);
		type(w, "w_odbrobrad", BROBRAD);
		type(w, "w_dobrobrad", BROBRAD);
		Set<File> before = pdfs();
		click(w, "Štampa");
		String pdf = report(before);
		assertTrue(pdf.contains("IME I PREZIME Ivan Horvat"), pdf);
		// Month row: gross 4,000.00, contributions 800.00, income 3,200.00, allowance 840.00, base
		// 2,360.00, tax 508.00 and paid 3,200.00 - 508.00 = 2,692.00.
		assertTrue(pdf.contains("03/" + UgData.GODINA + " 2601 4,000.00 800.00 3,200.00 840.00 2,360.00 508.00 2,692.00"), pdf);
	}

	/** A month's special tax comes off the net of the totals as it comes off the month row: 2,692.00 - 50.00. */
	@Test
	void theTotalsNetLessTheSpecialTax() throws Exception {
		sql(con, "update trapl_ug set sporeizno = 50 where poduzece = 1 and brobrad = ?", BROBRAD);
		try {
			edt(() -> Ug12p30.main(ARGS));
			Ug12p30 w = window(Ug12p30.class);
			type(w, "w_odbrobrad", BROBRAD);
			type(w, "w_dobrobrad", BROBRAD);
			Set<File> before = pdfs();
			click(w, "Štampa");
			String pdf = report(before);
			assertTrue(pdf.contains("2,642.00"), pdf);
			// Both directions are checked: the lowered total appears, and the old total appears
			// nowhere, neither in the row nor in the totals.
			assertFalse(pdf.contains("2,692.00"), pdf);
		} finally {
			sql(con, "update trapl_ug set sporeizno = 0 where poduzece = 1 and brobrad = ?", BROBRAD);
		}
	}
}
