/*
 * Runs Vp70p03 through its main on Vp93's master data and receipt, then reads the PDF its Štampa
 * button writes. It checks that the supplier's line with the purchase value 250.00 appears, and
 * that it stays out once the period starts later. Each test opens its own connection and takes a
 * snapshot of the existing PDFs after the seed.
 */
package hr.obradex.mpvp.vp70p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.vp01p04.Vp93;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp70p03 from its main: the top list of suppliers by the purchase value of their receipts (Vp93's
 * receipt of 250.00), the list of the check list's first row.
 */
class Vp70p03Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp93.master(con);
		Vp93.primka(con);
		// Taken last, so only files the test itself prints count as new for print and dropPdfs.
		before = pdfs();
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		// Removes only the PDFs that are not in the snapshot, so files that were there before the
		// test are kept.
		dropPdfs(before);
		Vp93.clean(con);
		con.close();
	}

	@Test
	void listsTheSupplierByItsPurchaseValue() throws Exception {
		Vp70p03.main(ARGS);
		String pdf = Vp93.print(window(Vp70p03.class), "Štampa", before);
		assertTrue(pdf.contains("93001 Partner H3 250.00"), pdf);
	}

	@Test
	void anEndRowOfZeroListsEveryRow() throws Exception {
		Vp70p03.main(ARGS);
		Vp70p03 w = window(Vp70p03.class);
		type(w, "w_brojstdo", 0);
		String pdf = Vp93.print(w, "Štampa", before);
		assertTrue(pdf.contains("93001 Partner H3 250.00"), pdf);
	}

	@Test
	void aReceiptBeforeThePeriodIsLeftOut() throws Exception {
		Vp70p03.main(ARGS);
		Vp70p03 w = window(Vp70p03.class);
		// With the period starting 16 March of the year GODINA, the seeded receipt falls before
		// the period and its supplier must not be listed.
		type(w, "w_datumod", Date.valueOf(GODINA + "-03-16"));
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Partner H3"), pdf);
	}
}
