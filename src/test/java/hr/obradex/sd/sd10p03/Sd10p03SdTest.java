/*
 * Drives the acceptance of supplier invoices by register-number range for shop OJ. Setup clears
 * leftovers, then seeds a partner and three unaccepted invoices with consecutive numbers 95101 to
 * 95103. The test enters 95101 to 95102 and checks the statement rows and the autosd marks. clean
 * runs before setup and after the test.
 */
package hr.obradex.sd.sd10p03;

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
 * Sd_menu > Temeljnica > Automatski prenosi > Fleksibilan prihvat zaduženja po broju Uf-e (Sd10p03
 * with Sd10p03_B): the shop's unaccepted supplier invoices (tufa) in the range of register numbers
 * become bank-statement items (tfinau) and carry the run number (tufa.autosd). Shop 95.
 */
class Sd10p03SdTest {

	static final int OJ = 95, PARTNER = 95001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		// autosd 0 makes every seeded invoice a candidate.
		String ufa = "insert into tufa (poduzece, godina, oj, redbru, datfak, datdvo, sifpart, opis, iznospl, siftran, dev, autosd) values (1, ?, ?, ?, ?, ?, ?, 'SD test ura', ?, 1, 0, 0)";
		sql(con, ufa, GODINA, OJ, 95101, Date.valueOf(GODINA + "-03-10"), Date.valueOf(GODINA + "-04-09"), PARTNER, 125.5);
		sql(con, ufa, GODINA, OJ, 95102, Date.valueOf(GODINA + "-03-12"), Date.valueOf(GODINA + "-04-11"), PARTNER, 60);
		// The third invoice, 95103, lies just past the upper bound entered below and must stay
		// untouched.
		sql(con, ufa, GODINA, OJ, 95103, Date.valueOf(GODINA + "-03-14"), Date.valueOf(GODINA + "-04-13"), PARTNER, 77);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tufa where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 451 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void prihvatPoBrojuTakesTheInvoicesOfTheRange() throws Exception {
		SdMenu.start("Fleksibilan prihvat zaduženja po broju Uf-e", SdMenu.oj(OJ));
		Sd10p03 f = window(Sd10p03.class);
		// Both bounds are taken inclusively: the message and the rows show 95101 and 95102 both
		// accepted.
		edt(() -> {
			f.w_ufaod.setText("95101");
			f.w_ufado.setText("95102");
		});
		press(f, Fun.Convert("Prihvati"));
		awaitText(f, "poruka", Fun.Convert("Obra|ene 2 fakture."));
		// Ordered by veza so the list compares deterministically; the amounts are the invoices'
		// iznospl, 125.5 and 60.
		assertEquals(List.of("95101|9999|15|95001|125.5000", "95102|9999|15|95001|60.0000"), rows(con,
				"select veza||'|'||broizv||'|'||oznakadp||'|'||sifpart||'|'||iznos from tfinau where poduzece = 1 and oj = ? and godina = ? order by veza", OJ, GODINA));
		// 95103 lies outside the range and keeps autosd 0.
		assertEquals(List.of("95101|1", "95102|1", "95103|0"), rows(con, "select redbru||'|'||autosd from tufa where poduzece = 1 and oj = ? and godina = ? order by redbru", OJ, GODINA));
	}
}
