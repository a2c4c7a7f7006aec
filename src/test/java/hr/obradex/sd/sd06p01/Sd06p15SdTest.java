/*
 * Seeds a supplier account with its transit account KONTO + 9, a partner, three posted tdobav
 * items and two transit rows in shop 99, then opens Vraćanje temeljnice. It enters symbol,
 * voucher, account and day and presses Vraćanje. The outcome is read from tunosd, tdobav and
 * tpreld. The second test adds the same voucher in shop 98 to show that another shop is left
 * alone. data() starts with clean(), which also removes the shop 98 rows.
 */
package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Vraćanje temeljnice (Sd06p15 → Sd06p15_1): takes a posted supplier voucher
 * of a day back into the entry table (tunosd, items renumbered, the transit items of tpreld summed
 * per side on bst 99999), removes it from tdobav and tpreld and clears the account's closing marks
 * (os) of the year. Shop 99.
 */
class Sd06p15SdTest {

	/**
	 * OJ2 is used only by the second test. SIMBOL and TEMELJ are shared by both shops' rows.
	 */
	static final int OJ = 99, OJ2 = 98, SIMBOL = 99, TEMELJ = 9901, KONTO = 999910, PARTNER = 99001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, ozk, ozp, ozv, vrsta, opis)"
				+ " values (1, ?, ?, ?, ?, ?, ?, ?, ?, 385, ?, ?, ?, ?, 0, 1, 1, 5, 1, 'D', ?)";
		// Two items of the voucher day: bst 3 (side 2, 125.5) and bst 7 (side 1, 30), on different
		// links.
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99101, SIMBOL, TEMELJ, 3, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-04-14"), 2, 125.5, "SD racun");
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99102, SIMBOL, TEMELJ, 7, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-03-15"), 1, 30, "SD odobrenje");
		// the same voucher number on another day stays posted
		sql(con, row, GODINA, OJ, KONTO, PARTNER, 99103, SIMBOL, TEMELJ, 1, Date.valueOf(GODINA + "-03-16"), Date.valueOf(GODINA + "-03-16"), 2, 77, "SD drugi dan");
		String preld = "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv, opis) values (1, ?, ?, ?, ?, ?, ?, ?, 1, ?, 385, 1, 'SD prijelazni')";
		// Two transit rows on the same side, 55.5 and 40, which return summed into one line.
		sql(con, preld, GODINA, OJ, KONTO + 9, SIMBOL, TEMELJ, 99999, Date.valueOf(GODINA + "-03-15"), 55.5);
		sql(con, preld, GODINA, OJ, KONTO + 9, SIMBOL, TEMELJ, 99998, Date.valueOf(GODINA + "-03-15"), 40);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// tunosd is cleared on both the account and its transit account, where the returned
		// transit line lands.
		sql(con, "delete from tunosd where poduzece = 1 and oj = ? and konto in (?, ?)", OJ, KONTO, KONTO + 9);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ2, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ2, KONTO + 9);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void vracanjeTakesTheVoucherBackIntoEntry() throws Exception {
		SdMenu.start("Vra\u0107anje temeljnice", SdMenu.oj(OJ));
		Sd06p15 f = window(Sd06p15.class);
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_konto", KONTO);
		type(f, "w_datumk", Date.valueOf(GODINA + "-03-15"));
		press(f, Fun.Convert("Vra\u0107anje"));
		// The count of 2 is the two items of the day. The other day's item and the transit rows
		// are not in it.
		awaitText(f, "poruka", "Tem. 9901 / 99 vra\u0107ena - broj slogova = 2  Obavezno propustite zatvaranje stavaka");
		// bst 3 and 7 come back as 1 and 2 in bst order. The two transit rows become one side-1
		// line of 55.5 + 40 = 95.5 on bst 99999 and account 999919, with partner and link 999999.
		assertEquals(List.of("1|999910|99001|99101|2026-04-14|2|125.5000|SD racun|adminTEST",
				"2|999910|99001|99102|2026-03-15|1|30.0000|SD odobrenje|adminTEST",
				"99999|999919|999999|999999|2026-03-15|1|95.5000|SD odobrenje|adminTEST"), rows(con,
				"select bst||'|'||konto||'|'||sifpart||'|'||veza||'|'||datumd||'|'||oznaka||'|'||iznos||'|'||opis||'|'||prijava from tunosd"
						+ " where poduzece = 1 and oj = ? and si = ? and temelj = ? and datumk = ? order by bst", OJ, SIMBOL, TEMELJ, Date.valueOf(GODINA + "-03-15")));
		// Only the other day's item, link 99103, stays in tdobav, and its os mark, seeded as 1, is
		// now 0.
		assertEquals(List.of("99103|0"), rows(con, "select veza||'|'||os from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO));
		// Both transit rows of shop 99 are gone.
		assertEquals("0", one(con, "select count(*) from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9));
	}

	@Test
	void vracanjeLeavesTheSameVoucherOfAnotherShop() throws Exception {
		// Shop 98 holds one item of the same symbol, voucher and day, plus one transit row.
		sql(con, "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, iznosd, os, ozk, ozp, ozv, vrsta, opis)"
				+ " values (1, ?, ?, ?, ?, 99201, ?, ?, 1, 385, ?, ?, 2, 60, 0, 1, 1, 5, 1, 'D', 'SD druga trgovina')", GODINA, OJ2, KONTO, PARTNER, SIMBOL, TEMELJ, Date.valueOf(GODINA + "-03-15"), Date.valueOf(GODINA + "-03-15"));
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv, opis) values (1, ?, ?, ?, ?, ?, 99999, ?, 1, 20, 385, 1, 'SD druga trgovina')",
				GODINA, OJ2, KONTO + 9, SIMBOL, TEMELJ, Date.valueOf(GODINA + "-03-15"));
		SdMenu.start("Vra\u0107anje temeljnice", SdMenu.oj(OJ));
		Sd06p15 f = window(Sd06p15.class);
		type(f, "w_simbol", SIMBOL);
		type(f, "w_temelj", TEMELJ);
		type(f, "w_konto", KONTO);
		type(f, "w_datumk", Date.valueOf(GODINA + "-03-15"));
		press(f, Fun.Convert("Vra\u0107anje"));
		// The count is still 2, so the shop 98 item is not taken back.
		awaitText(f, "poruka", "Tem. 9901 / 99 vra\u0107ena - broj slogova = 2  Obavezno propustite zatvaranje stavaka");
		// The shop 98 item and its transit row remain after shop 99's voucher is returned.
		assertEquals(List.of("99201"), rows(con, "select veza from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ2, KONTO));
		assertEquals("1", one(con, "select count(*) from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ2, KONTO + 9));
	}
}
