/*
 * Runs the li08p01 posting-scheme lists from their mains on OAcc's two invoices, with UF 2 moved
 * to scheme 928, and checks the printed groups and totals. Each test reprints the same window
 * after changing its ranges.
 */
package hr.obradex.li.li08p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The lists of the posting schemes of li08p01 that no menu opens, from their mains, on the invoices of OAcc.seedLi. */
class Li08StartsTest {

	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		seedLi(con);
		// UF 2 on scheme 928
		sql(con, "update tufa set sifras = 928 where poduzece = 1 and oj = ? and redbru = 2", OJ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		cleanLi(con);
		con.close();
	}

	@Test
	void shemePoUramaGroupTheInvoicesByScheme() throws Exception {
		start(Li08p02::main);
		Li08p02 w = window(Li08p02.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		String t = print(() -> press(w, STAMPA));
		// Scheme 927 holds UF 1 at 1,250.00 and scheme 928 holds UF 2 at 625.00; the Sveukupno is
		// 1,875.00.
		assertTrue(t.contains("Shema 927") && t.contains("OACC ulazna 1 927001 OACC Dobavljac 01-03-" + GODINA + " 1,250.00 Ukupno shema 1,250.00")
				&& t.contains("Shema 928") && t.contains("Ukupno shema 625.00 Sveukupno 1,875.00"), t);
		// a scheme range without 928 leaves UF 2 out
		polja(w, "w_shemaod", 927, "w_shemado", 927);
		t = print(() -> press(w, STAMPA));
		assertTrue(t.contains("OACC ulazna 1") && !t.contains("OACC ulazna 2") && t.contains("Sveukupno 1,250.00"), t);
	}

	@Test
	void urePoKontimaListsTheBases() throws Exception {
		start(Li08p05::main);
		Li08p05 w = window(Li08p05.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		String t = print(() -> press(w, STAMPA));
		// The bases are UF 1's 1,000.00 plus UF 2's 500.00, giving 1,500.00.
		assertTrue(t.contains("OACC ulazna 1 01-03-" + GODINA + " 1,000.00") && t.contains("Ukupno za sva odabrana konta 1,500.00"), t);
	}

	@Test
	void urePoKontimaCountTheTenPercentBase() throws Exception {
		// UF 1's row becomes 1,000.00 + 100.00 = 1,100.00, showing the 10 % base is counted in it.
		sql(con, "update tufa set osnov10 = 100 where poduzece = 1 and oj = ? and redbru = 1", OJ);
		start(Li08p05::main);
		Li08p05 w = window(Li08p05.class);
		polja(w, "w_datumod", datum("01-01"), "w_datumdo", datum("12-31"));
		String t = print(() -> press(w, STAMPA));
		assertTrue(t.contains("OACC ulazna 1 01-03-" + GODINA + " 1,100.00"), t);
	}
}
