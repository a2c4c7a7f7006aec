/*
 * Runs the scheme listing of the output invoice book from its own main and reads the printed PDF.
 * ir seeds one invoice with total 125, base 100 and tax 25 under scheme 93, whose two lines put
 * Ir_ukupno on 120093 and Ir_Pdv_25 on 240093. clean removes both seeded rows and is shared with
 * Vp80p03Test. One test expects a debit line, a credit line and the scheme total; the other raises
 * the lower scheme bound and expects the invoice left out.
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

/**
 * Vp80p02 from its main: the output invoice 93001 of the IR book (125.00, base 100.00, tax 25.00)
 * under its posting scheme 93 (debit 120093 = Ir_ukupno, credit 240093 = Ir_Pdv_25).
 */
class Vp80p02Test {

	Connection con;
	Set<File> before;

	/** Vp93's partner, the scheme 93 and the invoice 93001 of the IR book. */
	static void ir(Connection con) throws Exception {
		Vp93.master(con);
		// Clearing first keeps rows from an aborted run from standing beside the new ones.
		clean(con);
		sql(con, "insert into tshema_gk (poduzece, godina, sifras, nazivs, redbr, konto, oznaka, formula, ozkni) values"
				+ " (1, ?, 93, 'Shema H3', 1, '120093', 1, 'Ir_ukupno', 2), (1, ?, 93, 'Shema H3', 2, '240093', 2, 'Ir_Pdv_25', 2)", GODINA, GODINA);
		sql(con, "insert into tira (poduzece, oj, godina, redbri, brofak, datfak, sifpart, iznos, t25osnov, t25porez, sifras, autogk)"
				+ " values (1, 0, ?, 93001, 93001, ?, ?, 125, 100, 25, 93, 0)", GODINA, Vp93.DAN, Vp93.PARTNER);
	}

	static void clean(Connection con) throws Exception {
		sql(con, "delete from tshema_gk where poduzece = 1 and sifras = 93");
		sql(con, "delete from tira where poduzece = 1 and redbri = 93001");
	}

	@BeforeEach
	void data() throws Exception {
		con = db();
		ir(con);
		before = pdfs();
	}

	@AfterEach
	void close() throws Exception {
		closeAll();
		dropPdfs(before);
		// The scheme and invoice go before Vp93's data, the reverse of the order ir seeded them
		// in.
		clean(con);
		Vp93.clean(con);
		con.close();
	}

	@Test
	void listsTheInvoiceUnderItsScheme() throws Exception {
		Vp80p02.main(ARGS);
		String pdf = Vp93.print(window(Vp80p02.class), "Štampa", before);
		String dan = "15-03-" + GODINA;
		assertTrue(pdf.contains("Shema 93 Shema H3"), pdf);
		// The debit line carries the whole 125.00 on 120093, and the credit line carries the 25.00
		// tax on 240093.
		assertTrue(pdf.contains("93001 93001 Partner H3 " + dan + " 125.00 0 120093 93"), pdf);
		assertTrue(pdf.contains("93001 93001 Partner H3 " + dan + " 0 25.00 240093 93"), pdf);
		// The total sums each side separately: 125.00 of debit and 25.00 of credit.
		assertTrue(pdf.contains("Ukupno shema 93 125.00 25.00"), pdf);
	}

	@Test
	void aSchemeOutOfTheRangeIsLeftOut() throws Exception {
		Vp80p02.main(ARGS);
		Vp80p02 w = window(Vp80p02.class);
		// With the lower bound at 94, scheme 93 falls below the range, so no line of Partner H3
		// may print.
		type(w, "w_shemaod", 94);
		String pdf = Vp93.print(w, "Štampa", before);
		assertFalse(pdf.contains("Partner H3"), pdf);
	}
}
