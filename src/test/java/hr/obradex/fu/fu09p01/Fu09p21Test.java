/*
 * Starts Fu09p21 from its main for run 927 and checks the printed list. Two invoices of the same
 * partner and service differ in run and price. Only run 927, with 2 units at 15 = 30.00, may
 * appear; the 34.00 of run 928 (2 at 17) must not.
 */
package hr.obradex.fu.fu09p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Pregled računa po aktivnim korisnicima" (Fu09p21) from its main: the invoice lines of service 1 in one billing run. */
class Fu09p21Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Korisnik')", PARTNER);
		// Both invoices are in unit 0 of company 1 and carry one line of service 1 with quantity
		// 2. Year, number, date, partner, price and run are bound per row.
		String r = "insert into tracun (poduzece, oj, godina, brodok, datum, sifpart, redbr, sifart, nazart, kolicina, cijena, broobr)"
				+ " values (1, 0, ?, ?, ?::date, ?, 1, 1, 'OACC Odvoz', 2, ?, ?)";
		sql(con, r, GODINA, 92701, GODINA + "-02-04", PARTNER, 15, 927);
		// This invoice belongs to run 928, so its 34.00 must be left out of the printed list.
		sql(con, r, GODINA, 92702, GODINA + "-03-04", PARTNER, 17, 928);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tracun where poduzece = 1 and sifpart = ?", PARTNER);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void listsTheInvoicesOfTheRun() throws Exception {
		start(Fu09p21::main);
		Fu09p21 w = window(Fu09p21.class);
		polja(w, "w_broobr", 927);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		// The heading joins the run number and year with no space: "obradu broj927/" followed by
		// GODINA.
		assertTrue(t.contains("obradu broj927/" + GODINA) && t.contains(PARTNER + " OACC Korisnik 30.00") && !t.contains("34.00"), t);
	}
}
