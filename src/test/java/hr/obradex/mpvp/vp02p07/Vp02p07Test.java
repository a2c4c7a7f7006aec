/*
 * Checks the foreign-currency price card report. Each test gets a fresh connection with the
 * warehouse-93 master data and a foreign-currency receipt from Vp93, then opens the report, sets
 * its start date and prints it. It then looks for the article's price line in the new PDF.
 * Teardown closes the windows before removing the data and the connection.
 */
package hr.obradex.mpvp.vp02p07;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Devizna kartica cijene: the prices of an article on the foreign-currency receipts (warehouse 93, Vp93). */
class Vp02p07Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.deviznaPrimka(con);
		// Snapshot of the PDFs already present, so the print step can tell the file this test
		// writes from older ones.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void deviznaKarticaCijeneListsThePriceWithTheCurrency() throws Exception {
		Vp02p07 w = Vp93.open(Vp02p07.class, "Izvještaji", "Devizna kartica cijene");
		type(w, "w_datumod", Vp93.DAN);
		String pdf = Vp93.print(w, "Štampa", before);
		// The PDF text is also the failure message, so a mismatch shows what was actually printed.
		assertTrue(pdf.contains("93001 Artikl H3 93002 15.03.20 H3E 24.00"), pdf);
	}
}
