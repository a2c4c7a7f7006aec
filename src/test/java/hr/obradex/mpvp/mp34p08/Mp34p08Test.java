/*
 * Runs Mp34p08_2b directly with a session for company 1, shop 9684 and year 2014. It checks that
 * only that company's sales row takes the receipt's VAT and margin and status 110. Companies 1 and
 * 20 get identical rows, so a write that ignored the company would show on row 20.
 */
package hr.obradex.mpvp.mp34p08;

import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sređivanje marže: Mp34p08_2b writes the VAT and margin of the newest receipt (tprista_mp) into the
 * sales rows (tpluret) of August 2014 and marks them with status 110.
 */
class Mp34p08Test {

	Connection con;
	/**
	 * Session array: company 1, level 0, warehouse and shop 9684, year 2014, status 0, operator.
	 */
	String[] s = {"1", "0", "9684", "9684", "2014", "0", "test"};

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		// Clears rows of an interrupted run before inserting.
		clean();
		for (int poduzece : new int[] {1, 20}) {
			// jmpmarza 2 and vporez 3 are the margin and VAT expected later in the sales row of
			// company 1.
			sql(con, "insert into tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, formula, jmpmarza, vporez) "
					+ "values (?, 9684, 2014, '2014-08-01', 1, 1, 968401, 0, 2, 3)", poduzece);
			sql(con, "insert into tpluret (poduzece, siftrg, godina, sifart, datz, status, funkcija) "
					+ "values (?, 9684, 2014, 968401, '2014-08-05', 0, 0)", poduzece);
		}
	}

	@AfterEach
	void tearDown() throws Exception {
		clean();
		con.close();
	}

	void clean() throws Exception {
		for (String t : new String[] {"tpluret", "tprista_mp"})
			sql(con, "delete from " + t + " where poduzece in (1, 20) and siftrg = 9684");
	}

	@Test
	void onlyTheSessionsCompanyIsCorrected() throws Exception {
		new Mp34p08_2b(s).start(s);
		// Company 1 gets status 110, pdv 3 and marza 2 from its receipt. Company 20 stays at 0
		// with zero amounts.
		assertEquals(List.of("1|110|3.0000|2.0000", "20|0|0.0000|0.0000"),
				rows(con, "select poduzece, status, pdv, marza from tpluret where siftrg = 9684 order by poduzece"));
	}
}
