/*
 * Runs Vp71p04 through its main on Vp93's master data, receipt and issue note, types a partner
 * code and checks the printed PDF. The seeded partner's list must hold article 93001 with quantity
 * 4.000, and another code's list must lack it. A start row beyond the partner's rows must not
 * print the "Nije našao partnera" line. The PDF snapshot taken in data() lets print and dropPdfs
 * find only the files written by the test.
 */
package hr.obradex.mpvp.vp71p04;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp71p04 from its main: the top list of the articles a customer bought (Vp93's invoice of 4 pcs),
 * the list of the check list's first row.
 */
class Vp71p04Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		// The issue note is the partner's purchase that the list reports; without it the partner
		// has no article row to print.
		Vp93.izdatnica(con);
		before = pdfs();
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		Vp93.clean(con);
		con.close();
	}

	@Test
	void listsTheCustomersArticles() throws Exception {
		Vp71p04.main(ARGS);
		Vp71p04 w = window(Vp71p04.class);
		type(w, "w_sifpart", Vp93.PARTNER);
		String pdf = Vp93.print(w, "Štampa", before);
		assertTrue(pdf.contains("93001 Artikl H3 4.000"), pdf);
	}

	@Test
	void anotherCustomersListHasNotTheArticle() throws Exception {
		Vp71p04.main(ARGS);
		Vp71p04 w = window(Vp71p04.class);
		// The code next to the seeded partner, whose list must not show the seeded article.
		type(w, "w_sifpart", Vp93.PARTNER + 1);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Artikl H3"), pdf);
	}

	@Test
	void aStartRowPastTheLastRowPrintsNoStrayPartner() throws Exception {
		Vp71p04.main(ARGS);
		Vp71p04 w = window(Vp71p04.class);
		type(w, "w_sifpart", Vp93.PARTNER);
		// Start row 2 lies past the last row of this partner's list.
		type(w, "w_brojst", 2);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Nije našao partnera"), pdf);
	}
}
