/*
 * Runs Fu09p22 from its main and presses OK. It checks that two receipt lines of one supplier and
 * article are summed into one line of quantity and value in the printed text. Setup seeds the
 * partner, the article for year GODINA and the two lines. clean() deletes receipts first, then the
 * article and the partner.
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

/**
 * "Pregled dobavljača sa 'materijalnim' isporukama" (Fu09p22) from its main: the receipts (tprimka)
 * of the session year summed per supplier and article of tartikli_ok.
 */
class Fu09p22Test {

	/**
	 * Article code used only by this test.
	 */
	static final int ARTIKL = 927001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1) values (1, ?, 'OACC Dobavljac')", PARTNER);
		sql(con, "insert into tartikli_ok (poduzece, godina, sifart, nazart, jmjere) values (1, ?, ?, 'OACC pijesak', 'm3')", GODINA, ARTIKL);
		// Both lines belong to receipt 92701 and differ only by redbr. The price is fixed at 10.
		String p = "insert into tprimka (poduzece, godina, brodok, sifpart, redbr, sifart, kolicina, cijena) values (1, ?, 92701, ?, ?, ?, ?, 10)";
		// The quantities 2 and 3 are summed to 5.
		sql(con, p, GODINA, PARTNER, 1, ARTIKL, 2);
		sql(con, p, GODINA, PARTNER, 2, ARTIKL, 3);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tprimka where poduzece = 1 and godina = ? and sifpart = ?", GODINA, PARTNER);
		sql(con, "delete from tartikli_ok where poduzece = 1 and godina = ? and sifart = ?", GODINA, ARTIKL);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void sumsTheDeliveriesPerSupplierAndArticle() throws Exception {
		start(Fu09p22::main);
		Fu09p22 w = window(Fu09p22.class);
		String t = print(() -> edt(((AbstractButton) field(w, "wok"))::doClick));
		// The expected line is quantity 2 + 3 = 5.00 and value 5 × 10 = 50.00.
		assertTrue(t.contains(PARTNER + " OACC Dobavljac") && t.contains(ARTIKL + " OACC pijesak m3 5.00 50.00"), t);
	}
}
