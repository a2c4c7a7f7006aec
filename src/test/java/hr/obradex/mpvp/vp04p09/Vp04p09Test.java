/*
 * Uses the Vp93 helpers to seed the master data and an issue note in warehouse 93, open the
 * detailed issue recapitulation and print it. The PDFs present before the test are recorded so
 * that the new report can be told apart.
 */
package hr.obradex.mpvp.vp04p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija izdatnica - detaljna: the items of the issues (warehouse 93, Vp93). */
class Vp04p09Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		// Taken last in setup, so files made while seeding do not count as the report.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void detaljnaRekapitulacijaIzdatnicaListsTheItems() throws Exception {
		Vp04p09 w = Vp93.open(Vp04p09.class, "Izvještaji", "Rekapitulacija izdatnica - detaljna");
		String pdf = Vp93.print(w, "Ok", before);
		// 160.00 is 4 × 40.00, and 170.00 is 160.00 plus 10.00.
		assertTrue(pdf.contains("1 93001 Artikl H3 kom 4.000 40.00 160.00 0.00% 25.00 10.00 170.00"), pdf);
	}
}
