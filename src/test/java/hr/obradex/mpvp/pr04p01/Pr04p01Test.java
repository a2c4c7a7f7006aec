/*
 * Runs Obradi on the flour-book screen for warehouse 94 and checks the tkeub rows it leaves for
 * the year. One existing day row is seeded first; the check groups the year's rows by poduzece to
 * tell the moved old row from the newly filled ones.
 */
package hr.obradex.mpvp.pr04p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.VpMenu;

import java.sql.Connection;
import java.time.Year;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Izlaz > Proizvodnja > Početno stanje KEUB: Pr04p01 → Obradi fills the flour book (tkeub) with a day row for the year, keeping the old rows as generation -1. */
class Pr04p01Test {

	static final int SKL = 94;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// One existing row, with k1001 = 7 on one day, that Obradi must move out of company 1.
		sql(con, "insert into tkeub (poduzece, sifskla, godina, mjesec, dan, k1001) values (1, ?, ?, 6, 15, 7)", SKL, GODINA);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// No company filter here, so rows Obradi moved to poduzece -1 are removed too.
		sql(con, "delete from tkeub where sifskla = ?", SKL);
	}

	@Test
	void obradiFillsADayRowForTheYear() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Početno stanje KEUB");
		Pr04p01 d = window(Pr04p01.class);
		press(d, "Obradi");
		assertEquals("Knjiga uspješno ispunjena", ((javax.swing.JLabel) field(d, "poruka")).getText());
		// Group -1 holds the one old row unchanged; company 1 holds one row per day of the year
		// (Year.length gives 365 or 366), starting at month 1 day 1, all with k1001 0.
		assertEquals(List.of("-1|1|6|15|7.0000", "1|" + Year.of(GODINA).length() + "|1|1|0.0000"),
				rows(con, "select poduzece||'|'||count(*)||'|'||min(mjesec)||'|'||min(dan)||'|'||max(k1001) from tkeub where sifskla = ? and godina = ? group by poduzece order by poduzece",
						SKL, GODINA));
	}
}
