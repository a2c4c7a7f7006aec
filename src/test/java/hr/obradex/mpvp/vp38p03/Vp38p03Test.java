/*
 * Loads Vp93's master data and receipt, opens the summary supplier cumulative report from the
 * menu, prints it and checks the supplier's totals line.
 */
package hr.obradex.mpvp.vp38p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Kumulativi dobavljača > Kumulativi dobavljača zbirno: the receipts per supplier (warehouse 93, Vp93). */
class Vp38p03Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		// The snapshot is taken after seeding, so Vp93.print can tell the new PDF apart from older
		// ones.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void kumulativDobavljacaZbirnoSumsTheSupplier() throws Exception {
		Vp38p03 w = Vp93.open(Vp38p03.class, "Izvještaji", "Kumulativi dobavljača", "Kumulativi dobavljača zbirno");
		String pdf = Vp93.print(w, "Štampa", before);
		// The line must show supplier 93001 with 10.000 pcs, value 250.00 and 0.00 in the last
		// column.
		assertTrue(pdf.contains("93001 Partner H3 10.000 250.00 0.00"), pdf);
	}
}
