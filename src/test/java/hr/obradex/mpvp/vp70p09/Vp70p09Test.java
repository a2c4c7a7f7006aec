/*
 * Checks that the allowed write-off report applies the goods group's write-off rate to what was
 * issued of Vp93's article. Setup seeds Vp93's master data and stock, creates rate 93 of 2 %,
 * links Vp93's group to it and the article to that group. The test opens the report through its
 * menu path, prints it and searches the PDF text.
 */
package hr.obradex.mpvp.vp70p09;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izvještaji > Dozvoljeni otpis robe VP: the write-off allowed on the goods issued, at the rate (kalo) of the
 * article's goods group (warehouse 93, Vp93; the rate 93 of 2 %).
 */
class Vp70p09Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.zalihe(con);
		// Removing rate 93 first means a row left by an earlier run cannot sit beside the new one.
		sql(con, "delete from tkalo where poduzece = 1 and sifkalo = 93");
		sql(con, "insert into tkalo (poduzece, sifkalo, naziv, stopa) values (1, 93, 'Kalo H3', 2)");
		sql(con, "update trobgrup set sifkalo_vp = 93 where poduzece = 1 and sifrogr = ?", Vp93.GRUPA);
		sql(con, "update tartikli set sifrogr1 = ? where poduzece = 1 and sifart = ?", Vp93.GRUPA, Vp93.ARTIKL);
		// The PDF set is taken after seeding so that print can tell the report's new file from
		// files already there.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		Vp93.clean(con);
		sql(con, "delete from tkalo where poduzece = 1 and sifkalo = 93");
		con.close();
	}

	@Test
	void dozvoljeniOtpisAppliesTheRateToTheIssuedValue() throws Exception {
		Vp70p09 w = Vp93.open(Vp70p09.class, "Izvještaji", "Dozvoljeni otpis robe VP");
		String pdf = Vp93.print(w, "Štampa", before);
		// The last figure, 0.080, is 2 % of the quantity 4.000.
		assertTrue(pdf.contains("93001 Artikl H3 4.000 100.000 2.000 0.080"), pdf);
	}
}
