/*
 * Seeds warehouse 93's master data and an issue note through the Vp93 helpers, then opens two
 * advance reports from the menu. Each test fills the report's filter fields, prints, and searches
 * the text of the new PDF for the advance. The before set records the PDFs that exist before the
 * test, so the print helper can tell which file is new. Teardown closes every window and then
 * deletes the seeded rows.
 */
package hr.obradex.mpvp.vp07p17;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Avansi: the advance card of a customer and the open advances (an advance invoiced in warehouse 93, Vp93). */
class Vp07p17Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		// The snapshot is taken after seeding, so any PDF written while the data was being set up
		// does not count as the report's output.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void karticaKupcaListsTheAdvance() throws Exception {
		Vp07p07_16 w = Vp93.open(Vp07p07_16.class, "Izvještaji", "Avansi", "Kartica kupca (avansi) ");
		type(w, "w_sifpart", Vp93.PARTNER);
		type(w, "w_sifart", Vp93.ARTIKL);
		String pdf = Vp93.print(w, "Štampa", before);
		// The whole row is matched as one string, so a change in the report's column order or
		// number format fails this test.
		assertTrue(pdf.contains("Partner H3") && pdf.contains("I 93001/0 15.03.2026. 200.00 0.00 200.00"), pdf);
	}

	@Test
	void otvoreniAvansiSumTheAdvancePaid() throws Exception {
		Vp07p17_3 w = Vp93.open(Vp07p17_3.class, "Izvještaji", "Avansi", "Otvoreni avansi");
		type(w, "w_sifartod", Vp93.ARTIKL);
		type(w, "w_sifartdo", Vp93.ARTIKL);
		String pdf = Vp93.print(w, "Štampa", before);
		// Setting both article bounds to the same code limits the report to that single article.
		assertTrue(pdf.contains("93001 Partner H3 93001 Artikl H3 93 200.00 0.00 200.00"), pdf);
	}
}
