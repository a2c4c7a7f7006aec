/*
 * Drives the opening-balance transfer through the menu. It checks that the open tdobav items of
 * shop 97 are copied into next year's tunosd under the entered symbol, voucher number and date,
 * together with balancing lines. The setup seeds three March items on one supplier account, one of
 * which is settled. Cleanup removes them and every next-year tunosd row of the shop. The second
 * test adds an item on another account in another currency to show that each account gets a
 * balancing line of its own.
 */
package hr.obradex.sd.sd11p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Obrade > Prenos početnog stanja SD: Sd11p01 → Prenos copies the open supplier items (tdobav) of the shop
 * into next year's entry table (tunosd) with a balancing line on the transit account. Shop 97.
 */
class Sd11p01SdTest {

	/**
	 * SIMBOL, TEMELJ and the date entered in the window identify the transferred voucher, and the
	 * asserts select rows by them.
	 */
	static final int OJ = 97, KONTO = 913970, PARTNER = 913097, SIMBOL = 97, TEMELJ = 91390;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv, opis)"
				+ " values (1, ?, ?, ?, ?, ?, 97, 91397, ?, 385, ?, ?, ?, ?, ?, 1, 'racun')";
		java.sql.Date k = java.sql.Date.valueOf(GODINA + "-03-15"), d = java.sql.Date.valueOf(GODINA + "-04-15");
		// The three items are these. 5501 is oznaka 2 of 125.5 and open. 5502 is oznaka 1 of 100
		// and open. 5503 is oznaka 2 of 77 with os 1, and the transfer leaves it out.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5501, 1, k, d, 2, 125.5, 0);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5502, 2, k, d, 1, 100, 0);
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 5503, 3, k, d, 2, 77, 1);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		// Transferred rows belong to GODINA + 1, so those are the rows cleared.
		sql(con, "delete from tunosd where poduzece = 1 and godina = ? and oj = ?", GODINA + 1, OJ);
	}

	@Test
	void prenosCopiesTheOpenItemsIntoNextYear() throws Exception {
		SdMenu.start("Prenos početnog stanja SD", SdMenu.oj(OJ));
		Sd11p01 f = window(Sd11p01.class);
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_datumk", new SimpleDateFormat("yyyy-MM-dd").parse((GODINA + 1) + "-01-01"));
		press(f, Fun.Convert("Prenos"));
		// The three records are the two open items plus one balancing line.
		assertEquals("Prene\u0161eno  3 slogova", ((JLabel) field(f, "poruka")).getText());
		String n = (GODINA + 1) + "-01-01";
		// The copied items keep their bst, account, partner, link and due date, and they take 1
		// January as datumk. The balancing line bst 99999 goes on 913979 (KONTO + 9), with partner
		// 999999 and link 99999999. Its amount is 125.5 − 100 = 25.5 with oznaka 1, and both of
		// its dates are 1 January.
		assertEquals(List.of("1|913970|913097|5501|2|125.5000|" + n + "|" + GODINA + "-04-15|racun",
				"2|913970|913097|5502|1|100.0000|" + n + "|" + GODINA + "-04-15|racun",
				"99999|913979|999999|99999999|1|25.5000|" + n + "|" + n + "|racun"),
				rows(con, "select bst||'|'||konto||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumk||'|'||datumd||'|'||opis from tunosd"
						+ " where poduzece = 1 and godina = ? and oj = ? and si = ? and temelj = ? order by bst", GODINA + 1, OJ, SIMBOL, TEMELJ));
	}

	@Test
	void eachAccountsSummaryKeepsItsOwnCurrency() throws Exception {
		// This item is on account KONTO + 100 = 914070 with dev 978, so a second balancing line is
		// expected on 914079 carrying that dev.
		sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv, opis)"
				+ " values (1, ?, ?, ?, ?, 5601, 97, 91397, 4, 978, ?, ?, 2, 40, 0, 1, 'racun')", GODINA, OJ, KONTO + 100, PARTNER,
				java.sql.Date.valueOf(GODINA + "-03-15"), java.sql.Date.valueOf(GODINA + "-04-15"));
		try {
			SdMenu.start("Prenos početnog stanja SD", SdMenu.oj(OJ));
			Sd11p01 f = window(Sd11p01.class);
			type(f, "w_simbol", SIMBOL);
			type(f, "w_temelj", TEMELJ);
			type(f, "w_datumk", new SimpleDateFormat("yyyy-MM-dd").parse((GODINA + 1) + "-01-01"));
			press(f, Fun.Convert("Prenos"));
			assertEquals(List.of("913979|385", "914079|978"), rows(con, "select konto||'|'||dev from tunosd"
					+ " where poduzece = 1 and godina = ? and oj = ? and si = ? and temelj = ? and bst = 99999 order by konto", GODINA + 1, OJ, SIMBOL, TEMELJ));
		} finally {
			// clean deletes only KONTO's items, so this extra account's item is removed here.
			sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 100);
		}
	}
}
