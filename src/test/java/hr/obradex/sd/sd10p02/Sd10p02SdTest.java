/*
 * Drives the supplier-payment acceptance window for shop OJ. Setup seeds a partner, one invoice
 * already marked accepted (autosd 1) and two of its payments, tied to it through veza 95101. The
 * test accepts April and checks that only the April payment becomes a bank-statement row and is
 * marked. clean runs before setup as well as after the test, clearing leftovers.
 */
package hr.obradex.sd.sd10p02;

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
 * Sd_menu > Temeljnica > Automatski prenosi > Fleksibilan prihvat uplata (Sd10p02 with Sd10p02_B):
 * the shop's unaccepted payments of supplier invoices (tufup joined to tufa) of the period become
 * bank-statement items (tfinau, oznakadp 10) and carry the run number (tufup.autosd). Shop 95.
 */
class Sd10p02SdTest {

	static final int OJ = 95, PARTNER = 95001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		// The parent invoice carries autosd 1, so only its payments, not the invoice itself, are
		// in play.
		sql(con, "insert into tufa (poduzece, godina, oj, redbru, datfak, datdvo, sifpart, opis, iznospl, siftran, dev, autosd) values (1, ?, ?, 95101, ?, ?, ?, 'SD test ura', 125.5, 1, 0, 1)",
				GODINA, OJ, Date.valueOf(GODINA + "-03-10"), Date.valueOf(GODINA + "-04-09"), PARTNER);
		// Each payment has its own redbr and statement number broizv, and starts unmarked (autosd
		// 0).
		String up = "insert into tufup (poduzece, oj, godina, veza, redbr, broizv, datupl, placeno, tipnap, autosd) values (1, ?, ?, 95101, ?, ?, ?, ?, 0, 0)";
		sql(con, up, OJ, GODINA, 1, 951, Date.valueOf(GODINA + "-04-09"), 100);
		// Paid on May 9, this payment falls outside April; the one paid on April 9 is inside.
		sql(con, up, OJ, GODINA, 2, 952, Date.valueOf(GODINA + "-05-09"), 25.5);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		// Payments are deleted before the invoice they point to through veza.
		sql(con, "delete from tufup where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tufa where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 451 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void prihvatUplataTakesThePaymentsOfThePeriod() throws Exception {
		SdMenu.start("Fleksibilan prihvat uplata", SdMenu.oj(OJ));
		Sd10p02 f = window(Sd10p02.class);
		type(f, "w_datumod", Date.valueOf(GODINA + "-04-01"));
		type(f, "w_datumdo", Date.valueOf(GODINA + "-04-30"));
		press(f, Fun.Convert("Prihvati"));
		awaitText(f, "poruka", Fun.Convert("Obra|ena 1 uplata."));
		// The row takes the payment's values: broizv 951, iznos 100 (placeno), and datizv equal to
		// datupl 04-09.
		assertEquals(List.of("95101|951|10|95001|SD Test Dobavljac|100.0000|" + GODINA + "-04-09"), rows(con,
				"select veza||'|'||broizv||'|'||oznakadp||'|'||sifpart||'|'||trim(nazivp)||'|'||iznos||'|'||datizv from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA));
		// Payment 1 is marked with the run, and payment 2 stays at 0.
		assertEquals(List.of("1|1", "2|0"), rows(con, "select redbr||'|'||autosd from tufup where poduzece = 1 and oj = ? and godina = ? order by redbr", OJ, GODINA));
	}
}
