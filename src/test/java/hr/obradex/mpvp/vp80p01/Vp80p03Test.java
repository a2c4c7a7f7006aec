/*
 * Runs the per-account listing from its main on Vp80p02Test's invoice data, starting from account
 * 120093. open starts the program and types the lower account bound. One test expects the
 * invoice's 125.00 debit and a total of 125.00. The other marks the invoice as posted and expects
 * it left out, with zero totals.
 */
package hr.obradex.mpvp.vp80p01;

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

/** Vp80p03 from its main: what scheme 93 posts to account 120093 for the IR book's invoice 93001 (Vp80p02Test's data). */
class Vp80p03Test {

	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Vp80p02Test.ir(con);
		before = pdfs();
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		Vp80p02Test.clean(con);
		Vp93.clean(con);
		con.close();
	}

	Vp80p03 open() throws Exception {
		Vp80p03.main(ARGS);
		Vp80p03 w = window(Vp80p03.class);
		type(w, "w_kontood", 120093);
		return w;
	}

	@Test
	void sumsTheAccountOfTheInvoice() throws Exception {
		String pdf = Vp93.print(open(), "Štampa", before);
		assertTrue(pdf.contains("93001 93001 Partner H3 15-03-" + GODINA + " 125.00 0 120093 93"), pdf);
		assertTrue(pdf.contains("Ukupno 125.00 0.00"), pdf);
	}

	@Test
	void anInvoiceAlreadyPostedIsLeftOut() throws Exception {
		// Setting autogk to 1 before the window opens marks the invoice as already posted, which
		// the listing must skip.
		sql(con, "update tira set autogk = 1 where poduzece = 1 and redbri = 93001");
		String pdf = Vp93.print(open(), "Štampa", before);
		assertFalse(pdf.contains("Partner H3"), pdf);
		assertTrue(pdf.contains("Ukupno 0.00 0.00"), pdf);
	}
}
