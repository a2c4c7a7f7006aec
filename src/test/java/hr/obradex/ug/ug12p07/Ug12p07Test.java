/*
 * Prints the worker's certificate (potvrda) for the calculated run through Ug12p07 and checks the
 * PDF text. The class seeds and calculates the run once, then adds the tidde row from UgData.idde
 * and sets acrobatpath. Windows are closed after each test, and the data is removed after the
 * last.
 */
package hr.obradex.ug.ug12p07;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.report;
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

/** Listanje potvrde (Ug12p07) started from its main with the session, over the calculated test run. */
class Ug12p07Test {

	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
		// Inserted after obrada, with the figures of the run: gross 4000, contributions 800,
		// income 3200, tax 508.
		UgData.idde(con);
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
	void stampaListsTheWorkersCertificate() throws Exception {
		edt(() -> Ug12p07.main(ARGS));
		Ug12p07 w = window(Ug12p07.class);
		type(w, "w_odbrobrad", BROBRAD);
		type(w, "w_dobrobrad", BROBRAD);
		// The PDFs present before the click are handed to report, so it can find the new one.
		Set<File> before = pdfs();
		click(w, "Štampa");
		String pdf = report(before);
		assertTrue(pdf.contains("IME I PREZIME POREZNOG OBVEZNIKA Ivan Horvat"), pdf);
		// Unlike Ug12p01's form, this certificate writes amounts with a dot for thousands and a
		// comma for decimals. The date is the run's 31 March.
		assertTrue(pdf.contains("1 31.03." + UgData.GODINA + " Nadzorni i upravni odbori 4.000,00       0,00 0,00 800,00 3.200,00 31.03." + UgData.GODINA + " 508,00 2.628,00"), pdf);
	}
}
