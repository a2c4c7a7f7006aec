/*
 * Prints the ID-1 listing of the calculated run and checks its PDF text. The data are seeded,
 * calculated and given their idde rows once for the whole class, and each test closes its windows.
 * The second test changes the company's oib and restores it in a finally block, so both tests see
 * the same data whatever the order.
 */
package hr.obradex.ug.ug12p17;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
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

/** Listanje ID-1 izvještaja (Ug12p17) started from its main with the session, over the calculated test run. */
class Ug12p17Test {

	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
		UgData.idde(con);
		// This is set once, before any test prints a report.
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
	void stampaListsTheId1Rows() throws Exception {
		edt(() -> Ug12p17.main(ARGS));
		Ug12p17 w = window(Ug12p17.class);
		// The range runs from and to the same run, so only that run is listed.
		type(w, "w_odbrobrad", BROBRAD);
		type(w, "w_dobrobrad", BROBRAD);
		Set<File> before = pdfs();
		click(w, "Štampa");
		String pdf = report(before);
		// Gross 4,000.00, contributions 800.00, tax 508.00 and paid 2,692.00, as the calculation
		// of the run gives them, written in the report's 4.000,00 number style.
		assertTrue(pdf.contains("1 Horvat Ivan 69435151530 2601 4.000,00 0,00 800,00 508,00 0,00 0,00 0,00 508,00 2.692,00"), pdf);
	}

	/** The OIB line of the header shows the company's OIB (from its partner row), not its registry number. */
	@Test
	void theHeaderShowsTheCompanysOib() throws Exception {
		// coalesce turns a null oib into an empty string, and the nullif in finally turns that
		// back into null when restoring.
		String oib = one(con, "select coalesce(oib, '') from tpartner where poduzece = 1 and sifpart = 1");
		sql(con, "update tpartner set oib = '12345678903' where poduzece = 1 and sifpart = 1");
		try {
			edt(() -> Ug12p17.main(ARGS));
			Ug12p17 w = window(Ug12p17.class);
			type(w, "w_odbrobrad", BROBRAD);
			type(w, "w_dobrobrad", BROBRAD);
			Set<File> before = pdfs();
			click(w, "Štampa");
			assertTrue(report(before).contains("OIB 12345678903"));
		} finally {
			sql(con, "update tpartner set oib = nullif(?, '') where poduzece = 1 and sifpart = 1", oib);
		}
	}
}
