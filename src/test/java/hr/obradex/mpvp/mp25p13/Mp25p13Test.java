package hr.obradex.mpvp.mp25p13;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp25p13_Kalk as Mp25p13_1 runs it for each line of a supplier's price list: the line is priced from
 * its invoice price with the margin of the shop's latest line of the article and the article's tax.
 */
class Mp25p13Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// the shop's latest line of the article: margin 20 %
		MpvpMenu.primka(con, 9601, "2026-01-15");
	}

	@AfterEach
	void tearDown() throws Exception {
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theLineIsPricedWithTheLatestMargin() throws Exception {
		String[] par = new String[22];
		Arrays.fill(par, "");
		String[] p = {"1", "0", "96", "96", "2026", "0", "Mp25p01_2", "96001", "40", "1", "20/01/2026", "96001", "12.00", "0", "", "0"};
		System.arraycopy(p, 0, par, 0, p.length);
		Mp25p13_Kalk.main(par);
		// 12 with the margin 20 % and the tax 25 % is 18
		assertEquals(12.0, Mp25p13_1.s_kalkulacija_0);
		assertEquals(18.0, Mp25p13_1.s_kalkulacija_8);
	}
}
