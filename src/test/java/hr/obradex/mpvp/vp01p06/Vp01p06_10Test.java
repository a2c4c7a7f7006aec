/*
 * Prints the summary of issues not yet invoiced for warehouse 93 and checks the partner line and
 * the grand total. Vp93 seeds the master data and one issue, which the update below turns into an
 * uninvoiced one.
 */
package hr.obradex.mpvp.vp01p06;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izvještaji > Rekapitulacija izdatnica: the issues not yet invoiced (warehouse 93, Vp93). */
class Vp01p06_10Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.izdatnica(con);
		// Setting brojfak to 0 leaves the seeded issue without an invoice number, which is what
		// brings it into this summary.
		sql(con, "update tizdgla_vp set brojfak = 0 where poduzece = 1 and sifskla = ?", Vp93.SKL);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		con.close();
	}

	@Test
	void rekapitulacijaIzdatnicaListsTheIssue() throws Exception {
		Vp01p06_10 w = Vp93.open(Vp01p06_10.class, "Izvještaji", "Rekapitulacija izdatnica");
		String pdf = Vp93.print(w, "Štampa", before);
		// 160.00 plus tax 10.00 gives the 170.00 at the end of both the partner line and the grand
		// total.
		assertTrue(pdf.contains("93001 - Partner H3 160.00 0.00 0.00 160.00 10.00 170.00") && pdf.contains("Ukupno sva skladišta 160.00 0.00 0.00 160.00 10.00 170.00"), pdf);
	}
}
