/*
 * Drives the supplier-invoice acceptance window from the menu against shop OJ. Setup clears
 * leftovers, then seeds one partner and two unaccepted invoices, one inside the accepted period
 * and one outside it. The test first checks that a reversed period is refused. It then accepts
 * March and checks three things: the single bank-statement row, the autosd marks on both invoices
 * and the run counter. clean runs both before and after the test, so rows left by an aborted run
 * cannot collide with the inserts.
 */
package hr.obradex.sd.sd10p01;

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
 * Sd_menu > Temeljnica > Automatski prenosi > Fleksibilan prihvat zaduženja (Sd10p01 with Sd10p01_B):
 * the shop's unaccepted supplier invoices (tufa) of the period become bank-statement items (tfinau,
 * broizv 9999, oznakadp 15) and carry the run number (tufa.autosd, counter tbroj 451). Shop 95.
 */
class Sd10p01SdTest {

	/**
	 * Every row the test inserts or deletes is keyed by these numbers, so cleanup removes only the
	 * test's own data.
	 */
	static final int OJ = 95, PARTNER = 95001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		// The connection must exist before clean() runs, because clean() issues its deletes
		// through it.
		con = db();
		clean();
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, vlapart) values (1, ?, 'SD Test Dobavljac', '', ?)", PARTNER, PARTNER);
		// autosd 0 marks an invoice as not yet accepted; the two rows differ only in number, dates
		// and amount.
		String ufa = "insert into tufa (poduzece, godina, oj, redbru, datfak, datdvo, sifpart, opis, iznospl, siftran, dev, autosd) values (1, ?, ?, ?, ?, ?, ?, 'SD test ura', ?, 1, 0, 0)";
		sql(con, ufa, GODINA, OJ, 95101, Date.valueOf(GODINA + "-03-10"), Date.valueOf(GODINA + "-04-09"), PARTNER, 125.5);
		// Dated May 10, this invoice lies outside the March period, so the run should take only
		// 95101 (March 10).
		sql(con, ufa, GODINA, OJ, 95102, Date.valueOf(GODINA + "-05-10"), Date.valueOf(GODINA + "-06-09"), PARTNER, 77);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		sql(con, "delete from tufa where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA);
		// Removing the counter row makes each run start from the same count, which the final
		// assertion on broj relies on.
		sql(con, "delete from tbroj where poduzece = 1 and sifdok = 451 and oj = ?", OJ);
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = ?", PARTNER);
	}

	@Test
	void prihvatZaduzenjaTakesTheInvoicesOfThePeriod() throws Exception {
		SdMenu.start("Fleksibilan prihvat zaduženja", SdMenu.oj(OJ));
		Sd10p01 f = window(Sd10p01.class);
		type(f, "w_datumod", Date.valueOf(GODINA + "-04-01"));
		// A start of April 1 after an end of March 31 must trigger the ordering message below.
		type(f, "w_datumdo", Date.valueOf(GODINA + "-03-31"));
		press(f, Fun.Convert("Prihvati"));
		awaitText(f, "poruka", Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
		// Only the start date changes; the end date stays March 31, so the period becomes March 1
		// to March 31.
		type(f, "w_datumod", Date.valueOf(GODINA + "-03-01"));
		press(f, Fun.Convert("Prihvati"));
		awaitText(f, "poruka", Fun.Convert("Obra|ena 1 faktura."));
		// Matching the values shows the mapping: veza is the invoice number 95101 and iznos is its
		// iznospl, printed with four decimals. datizv takes datdvo (04-09), sysdat takes datfak
		// (03-10), and nazivp is trimmed before comparing.
		assertEquals(List.of("95101|9999|15|95001|SD Test Dobavljac|125.5000|" + GODINA + "-04-09|" + GODINA + "-03-10|1"), rows(con,
				"select veza||'|'||broizv||'|'||oznakadp||'|'||sifpart||'|'||trim(nazivp)||'|'||iznos||'|'||datizv||'|'||sysdat||'|'||siftran"
						+ " from tfinau where poduzece = 1 and oj = ? and godina = ?", OJ, GODINA));
		// Only the invoice inside the period gets the run mark; 95102 keeps autosd 0.
		assertEquals(List.of("95101|1", "95102|0"), rows(con, "select redbru||'|'||autosd from tufa where poduzece = 1 and oj = ? and godina = ? order by redbru", OJ, GODINA));
		assertEquals("2", one(con, "select broj from tbroj where poduzece = 1 and sifdok = 451 and oj = ? and godina = ?", OJ, GODINA));
	}
}
