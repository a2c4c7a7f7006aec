/*
 * Starts report programs of li04p01 through their main methods on the invoices seeded by
 * OAcc.seedLi. Cleanup removes that data with cleanLi and closes the connection. The pdf helper
 * fills the whole year and an indicator range from indikod to 999, presses Ok and returns the
 * printed text.
 */
package hr.obradex.li.li04p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.awt.Window;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The invoice lists by indicator of li04p01 that no menu opens, from their mains, on the invoices of OAcc.seedLi. */
class Li04StartsTest {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		seedLi(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		cleanLi(con);
		con.close();
	}

	private static String pdf(GkAcc.Program main, Class<? extends Window> cls, int indikod) throws Exception {
		start(main);
		Window w = window(cls);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"), "w_indikod", indikod, "w_indikdo", 999);
		return print(() -> press(w, "Ok"));
	}

	@Test
	void nerijeseneFaktureLeaveOutTheSettledAndSubtractThePayments() throws Exception {
		// 250.00 of UF 1 paid so far
		sql(con, "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno) values (1, ?, ?, 1, 1, 92703, ?::date, 250)", OJ, GODINA,
				GODINA + "-03-20");
		// Indicator range 0 to 999 takes every seeded invoice; UF 1 shows 1,250.00 less the 250.00
		// paid as 1,000.00, and the settled UF 2 is left out.
		String t = pdf(Li04p18::main, Li04p18.class, 0);
		assertTrue(t.contains("Za Indikator : 927") && t.contains("OACC ulazna 1") && t.contains("1,250.00 250.00 1,000.00")
				&& !t.contains("OACC ulazna 2"), t);
		// an indicator range without it lists nothing
		t = pdf(Li04p18::main, Li04p18.class, 928);
		// Starting the range at 928 excludes indicator 927, so no invoice row appears and every
		// total is 0.00.
		assertTrue(!t.contains("OACC ulazna") && t.contains("Sveukupno : 0.00 0.00 0.00"), t);
	}

	@Test
	void fakturePoIndikatoruSaOsnovicom() throws Exception {
		String t = pdf(Li04p19::main, Li04p19.class, 0);
		assertTrue(t.contains("OACC ulazna 1") && t.contains("OACC ulazna 2") && t.contains("Sveukupno : 1,875.00 1,500.00 0.00"), t);
		// Li04p21 runs with the same parameters; its overall total carries the 1,500.00 in the
		// last column.
		t = pdf(Li04p21::main, Li04p21.class, 0);
		assertTrue(t.contains("Indikator : 927") && t.contains("UKUPNO : 0.00 0.00 1,500.00"), t);
	}
}
