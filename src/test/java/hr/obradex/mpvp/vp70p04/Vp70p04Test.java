package hr.obradex.mpvp.vp70p04;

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
 * Vp70p04 from its main: the top list of the articles of a supplier's receipts (Vp93's receipt of
 * 10 pcs for 250.00), the list of the check list's first row.
 */
class Vp70p04Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		// Snapshot before the program runs, so cleanup deletes only new PDFs.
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
	void listsTheSuppliersArticles() throws Exception {
		Vp70p04.main(ARGS);
		Vp70p04 w = window(Vp70p04.class);
		type(w, "w_sifpart", Vp93.PARTNER);
		String pdf = Vp93.print(w, "Štampa", before);
		// The receipt's 10 pcs are worth 250.00.
		assertTrue(pdf.contains("93001 Artikl H3") && pdf.contains("250.00"), pdf);
	}

	@Test
	void anotherSuppliersListHasNotTheArticle() throws Exception {
		Vp70p04.main(ARGS);
		Vp70p04 w = window(Vp70p04.class);
		// A supplier code other than the receipt's, so its list has no rows from the receipt.
		type(w, "w_sifpart", Vp93.PARTNER + 1);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Artikl H3"), pdf);
	}
}
