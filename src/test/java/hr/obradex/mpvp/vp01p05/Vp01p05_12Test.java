/*
 * Prints the warehouse-transfer turnover report for warehouse 93 and checks the article line and
 * the all-warehouse total. Vp93 seeds the master data and one transfer, opens the window and
 * prints; clean() removes the seeded rows.
 */
package hr.obradex.mpvp.vp01p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Promet skladišta - prelaznice: the goods transferred (warehouse 93, Vp93). */
class Vp01p05_12Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.prelaznica(con);
		// The set of PDFs is recorded after seeding and before opening the report, so print() can
		// pick out the one new file.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void prometPrelaznicaSumsTheTransferredGoods() throws Exception {
		Vp01p05_12 w = Vp93.open(Vp01p05_12.class, "Izvještaji", "Promet skladišta - prelaznice");
		String pdf = Vp93.print(w, "Štampa", before);
		// The article line shows quantity 2.00 and value 60.00, and the grand total repeats the
		// 60.00.
		assertTrue(pdf.contains("93001 Artikl H3 kom 2.00 60.00 0.00 0.00 30.00") && pdf.contains("Ukupno sva skladišta 60.00 0.00 0.00"), pdf);
	}
}
