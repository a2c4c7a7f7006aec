/*
 * Seeds Vp93's master data, stock and issue and starts Vp70p05 through main with a session for
 * warehouse 93. The printed line must carry the last issue date, the days since it, the quantity
 * and the value on stock. A second test sets w_neod to 400 and expects the article left out.
 */
package hr.obradex.mpvp.vp70p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp70p05 from its main: the articles on stock of warehouse 93 (the session's shop) whose last issue
 * lies between the two day counts before today (Vp93's issue of 15 March).
 */
class Vp70p05Test {

	/**
	 * Index 3 is warehouse 93, and index 4 comes from the shared ARGS.
	 */
	static final String[] SESSION = { "1", "0", "0", "93", ARGS[4], "0", "admin" };
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.zalihe(con);
		Vp93.izdatnica(con);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		dropPdfs(before);
		Vp93.clean(con);
		con.close();
	}

	@Test
	void listsTheArticleNotSoldSinceItsLastIssue() throws Exception {
		Vp70p05.main(SESSION);
		String pdf = Vp93.print(window(Vp70p05.class), "Štampa", before);
		// The day count is worked out from Vp93.DAN to today, so the expected line holds on any
		// run date.
		long dana = ChronoUnit.DAYS.between(Vp93.DAN.toLocalDate(), LocalDate.now());
		// The line must show 6.000 pcs on stock worth 150.00.
		assertTrue(pdf.contains("93001 Artikl H3 15.03." + GODINA + " " + dana + " 6.000 150.00"), pdf);
	}

	@Test
	void leavesOutAnArticleSoldWithinTheDays() throws Exception {
		Vp70p05.main(SESSION);
		Vp70p05 w = window(Vp70p05.class);
		// With 400 in w_neod the article is expected to drop out.
		type(w, "w_neod", 400);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Artikl H3"), pdf);
	}
}
