/*
 * Tests posting of entered vouchers for shop 95. data seeds simbol 95, account KONTO with KONTO +
 * 9 as its kontop, the partner and three tunosd rows. The test opens Sd05p01 through SdMenu,
 * clicks Knjiži, answers the confirmation, and checks tdobav, tpreld and what stays in tunosd.
 * clean clears leftovers before data and removes every seeded row after each test.
 */
package hr.obradex.sd.sd05p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.sd.sd05p01.Sd05p01;
import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;

import java.sql.Connection;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Temeljnica > Unos temeljnice - SD, Knjiži (Sd05p01 → Sd05p02): the shop's balanced
 * vouchers (tunosd) are posted to the supplier ledger (tdobav, the transit item to tpreld) and leave
 * the entry table; an unbalanced voucher stays. Shop 95.
 */
class Sd05p02SdTest {

	static final int OJ = 95, SIMBOL = 95, KONTO = 959510, PARTNER = 95001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tsimbol (poduzece, simbol, nazivsi, dalibroj, kupdob) values (1, ?, 'SD test simbol', 2, 'D')", SIMBOL);
		sql(con, "insert into tkonto (poduzece, konto, nazivk, ozk, ozv, ozp, vrsta, kupdob, kontop) values (1, ?, 'SD test dobavljaci', 1, 1, 5, 'D', 'D', ?)", KONTO, KONTO + 9);
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		String row = "insert into tunosd (poduzece, godina, oj, ozp, si, temelj, bst, konto, sifpart, veza, datumk, datumd, oznaka, iznos, iznosd, opis, sto, ozk, ozv, vrsta, prijava, dev, kam)"
				+ " values (1, ?, ?, 5, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, 0, 'SD test', 0, 1, 1, 'D', 'admin', 385, 0)";
		Date k = Date.valueOf(GODINA + "-03-15"), d = Date.valueOf(GODINA + "-04-09");
		// Voucher 95101 has two rows of 125.5: one on KONTO with oznaka 2, and one on KONTO + 9
		// with oznaka 1. Voucher 95102 has only an oznaka 2 row of 60 with no counterpart, and it
		// is the one that stays unposted.
		sql(con, row, GODINA, OJ, SIMBOL, 95101, 1, KONTO, PARTNER, 95101, k, d, 2, 125.5);
		sql(con, row, GODINA, OJ, SIMBOL, 95101, 99999, KONTO + 9, 0, 0, k, k, 1, 125.5);
		sql(con, row, GODINA, OJ, SIMBOL, 95102, 1, KONTO, PARTNER, 95102, k, d, 2, 60);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tunosd where poduzece = 1 and oj = ? and si = ?", OJ, SIMBOL);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
		sql(con, "delete from tsimbol where poduzece = 1 and simbol = ?", SIMBOL);
		sql(con, "delete from tkonto where poduzece = 1 and konto = ?", KONTO);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void knjizenjePostsTheBalancedVouchers() throws Exception {
		SdMenu.start("Unos temeljnice - SD", SdMenu.oj(OJ));
		click(window(Sd05p01.class), Fun.Convert("Knji`i"));
		// dialog() is read twice, first for the confirmation question, then for the result
		// message, which counts the one posted voucher.
		assertEquals(Fun.Convert("@elite li stvarno proknji`iti sve to~ne temeljnice?"), dialog());
		assertEquals(Fun.Convert("Proknji`eno 1 temeljnica."), dialog());
		// The posted row keeps the voucher, item, partner, link, oznaka, amount and due date of
		// the entry row, and gets os 0 and vrsta D.
		assertEquals(List.of("95101|1|95001|95101|2|125.5000|" + GODINA + "-04-09|0|D"), rows(con,
				"select temelj||'|'||bst||'|'||sifpart||'|'||veza||'|'||oznaka||'|'||iznos||'|'||datumd||'|'||os||'|'||vrsta from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO));
		// The counter row on KONTO + 9 goes to tpreld, not to tdobav.
		assertEquals(List.of("95101|1|125.5000"), rows(con, "select temelj||'|'||oznaka||'|'||iznos from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9));
		assertEquals(List.of("95102"), rows(con, "select temelj from tunosd where poduzece = 1 and oj = ? and si = ?", OJ, SIMBOL));
	}
}
