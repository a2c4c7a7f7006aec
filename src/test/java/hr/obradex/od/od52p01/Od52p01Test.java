/*
 * Prints the RAD-1G helper listing for run 971 and checks its gross, net and worker totals by
 * gender. Unlike the other classes, the data is seeded and removed around each test. This matters
 * because rad1gBezSpola changes a worker's gender, and that change must not reach rad1g.
 */
package hr.obradex.od.od52p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.test.OdObrada.PODUZECE;
import static hr.obradex.test.OdObrada.SESSION;
import static hr.obradex.test.OdObrada.ispis;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.OdObrada;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Pomoćno listanje za RAD-1G from its main over run 971 of OdObrada. */
class Od52p01Test {

	Connection con;

	@BeforeEach
	void seed() throws Exception {
		con = db();
		OdObrada.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		OdObrada.brisi(con);
		con.close();
	}

	@Test
	void rad1g() throws Exception {
		String pdf = ispis(() -> Od52p01.main(SESSION.clone()), Od52p01.class, "\u0160tampa", "w_godina", 2097, "w_odbrobrad", 971, "w_dobrobrad",
				971);
		assertTrue(pdf.contains("RADNIKE KOJI SU RADILI CIJELU 2097 GODINU OD OBRADE: 971 DO OBRADE: 971"), pdf);
		// Each gender row gives gross, net and head count, and Ukupno adds the rows: 1,200 + 1,680
		// = 2,880 and 905 + 1,234 = 2,139.
		assertTrue(pdf.contains("Prema spolu M 1,200 905 1 \u017d 1,680 1,234 1 Ukupno: 2,880 2,139 2"), pdf);
	}

	/** A worker without a gender is counted once, in the undetermined row only. */
	@Test
	void rad1gBezSpola() throws Exception {
		// With no gender, the worker moves to the undetermined row printed after the female one,
		// and the totals stay the same.
		sql(con, "update tradniko set spol = null where poduzece = ? and sifrad = 9702", PODUZECE);
		String pdf = ispis(() -> Od52p01.main(SESSION.clone()), Od52p01.class, "\u0160tampa", "w_godina", 2097, "w_odbrobrad", 971, "w_dobrobrad",
				971);
		assertTrue(pdf.contains("Prema spolu \u017d 1,680 1,234 1 (neodre\u0111eno) 1,200 905 1 Ukupno: 2,880 2,139 2"), pdf);
	}
}
