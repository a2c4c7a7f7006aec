/*
 * Prints the offer recapitulation of warehouse 93 and checks the text of the new PDF. Setup seeds
 * master data and one offer through Vp93 and records the PDFs already there, so print can tell
 * which one is new. Teardown closes the windows first, then removes the data and closes the
 * connection.
 */
package hr.obradex.mpvp.vp06p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija ponuda: the offers of the period (warehouse 93, Vp93). */
class Vp06p04_10Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.ponuda(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaPonudaListsTheOffer() throws Exception {
		Vp06p04_10 w = Vp93.open(Vp06p04_10.class, "Izvještaji", "Rekapitulacija ponuda");
		String pdf = Vp93.print(w, "Štampa", before);
		// The offer's row and the total over all warehouses must both show 90.00 base, 22.50 tax
		// (a quarter of 90.00) and 112.50 in all. On failure the whole PDF text is shown.
		assertTrue(pdf.contains("93001 - Partner H3 90.00 0.00 0.00 90.00 22.50 112.50") && pdf.contains("Ukupno sva skladišta 90.00 0.00 0.00 90.00 22.50 112.50"), pdf);
	}
}
