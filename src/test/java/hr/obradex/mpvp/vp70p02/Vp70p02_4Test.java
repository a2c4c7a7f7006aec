/*
 * Runs Vp70p02_4 directly with a full parameter array and checks which articles its newest PDF
 * lists. Setup inserts three articles, each issued once on 10 June with quantity 1 at price 10: A
 * and B from warehouse 95, C from 96. It also adds price rows that tie each article to its
 * warehouse. The dialog-closing thread runs from setup until cleanup.
 */
package hr.obradex.mpvp.vp70p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp70p02_4 (top articles per warehouse, Vp70p02's fourth variant): ranks 1 to 1 of warehouses 95 and 96. */
class Vp70p02_4Test {

	Connection con;
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, 95001, 'Top A'), (1, 95002, 'Top B'), (1, 95003, 'Top C')");
		String izd = "insert into tizdsta_vp (poduzece, brojizd, godizd, brstaiz, sifart, datizl, sifskla, kolizl, vpcije) values (1, 95, ?, ?, ?, ?, ?, 1, 10)";
		sql(con, izd, GODINA, 1, 95001, Date.valueOf(GODINA + "-06-10"), 95);
		sql(con, izd, GODINA, 2, 95002, Date.valueOf(GODINA + "-06-10"), 95);
		// Only 95003 is issued from warehouse 96, so 96's top article can only be Top C.
		sql(con, izd, GODINA, 3, 95003, Date.valueOf(GODINA + "-06-10"), 96);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart) values (1, 95, 95001), (1, 95, 95002), (1, 96, 95003)");
	}

	@AfterEach
	void clean() throws Exception {
		// Cleanup deletes the rows but does not call closeAll.
		if (closer != null) closer.interrupt();
		sql(con, "delete from tizdsta_vp where poduzece = 1 and sifskla in (95, 96)");
		sql(con, "delete from tcijene where poduzece = 1 and siftrg in (95, 96)");
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (95001, 95002, 95003)");
	}

	@Test
	void theFirstArticleOfTheNextWarehouseIsListed() throws Exception {
		// Among the parameters are the article range 95001 to 95003, the June period, warehouses
		// 95 to 96, and the ranks "1" to "1", so only one article per warehouse is printed.
		String[] par = { "1", "0", "0", "0", String.valueOf(GODINA), "0", "admin", "95001", "95003", "0", "9999", "0", "9999",
				"01.06." + GODINA, "30.06." + GODINA, "95", "96", "1", "1", "", "0", "0", "9999", "0", "9999", "0", "9999" };
		long t0 = System.currentTimeMillis();
		new Vp70p02_4().main(par);
		String pdf = newestPdf("Top_artikli_VP04_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Top A") && text.contains("Top C"), text);
			// Top B has the same quantity and value as Top A, but only the first article of
			// warehouse 95 may appear.
			assertFalse(text.contains("Top B"), text);
		} finally {
			new File(pdf).delete();
		}
	}
}
