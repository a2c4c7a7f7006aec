/*
 * Builds list type 93 and its data for two years, prints the indexed report and checks each
 * formula line in both year columns. Setup clears leftovers and seeds the 2093 ledger through
 * GkAcc. It tags the accounts with groups 91 and 92, and adds the same two accounts for 2092 with
 * one 500.00 posting each. Then it inserts three formula lines. Teardown removes the list type and
 * its formulas after GkAcc.clean.
 */
package hr.obradex.gk.gk10p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.gk.GkAcc;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Pogonsko s indeksima (Gk10p03) from its own main: the formulas of list type 93 (income SP(91) of
 * 939000, cost SD(92) of 930000, their difference) computed for the period of 2093 and for the
 * same period of 2092, with the index of the year against the year before; a list type without
 * formulas is refused.
 */
class Gk10p03Test {

	static final int LISTA = 93;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		GkAcc.ledger(con);
		before = pdfs();
		// Account 93000000 gets group 92 and every other 2093 account gets group 91, so SD(92) and
		// SP(91) read those two sets.
		sql(con, "update tkontpl set pogonsko = case when konto = '93000000' then 92 else 91 end where poduzece = 1 and godina = 2093");
		String konto = "insert into tkontpl (poduzece, godina, oznaka, konto, nazkon, pogonsko) values (1, 2092, 2, ?, ?, ?)";
		sql(con, konto, "93000000", "GK93 blagajna", 92);
		sql(con, konto, "93900000", "GK93 dobavljaci", 91);
		// Last year's voucher 9292 posts 500 on each account: oznaka 1 on 93000000 and oznaka 2 on
		// 93900000. This gives the 2092 column 500.00 on the income line and on the cost line.
		String red = "insert into tdnev (poduzece, godina, oj, konto, rj, redni, simbol, nalog, dknjiz, oznaka, iznos, opis, oper, mjesec)"
				+ " values (1, 2092, 93, ?, 0, ?, 93, 9292, ?, ?, 500, 'lani', 'admin', 3)";
		sql(con, red, "93000000", 1, java.sql.Date.valueOf("2092-03-05"), 1);
		sql(con, red, "93900000", 2, java.sql.Date.valueOf("2092-03-05"), 2);
		sql(con, "insert into ttippog (poduzece, siflis, naziv) values (1, ?, 'Pogonsko xxxx s indeksima')", LISTA);
		String formula = "insert into tlispog (poduzece, siflis, redbr, nazred, formula, dugpot) values (1, ?, ?, ?, ?, 0)";
		sql(con, formula, LISTA, 1, "Prihodi", "a = SP(91)");
		sql(con, formula, LISTA, 2, "Rashodi", "b = SD(92)");
		sql(con, formula, LISTA, 3, "Dobit", "a - b");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		GkAcc.clean(con);
		sql(con, "delete from ttippog where poduzece = 1 and siflis = ?", LISTA);
		sql(con, "delete from tlispog where poduzece = 1 and siflis = ?", LISTA);
	}

	@Test
	void formulasOfTheYearAgainstTheYearBefore() throws Exception {
		GkAcc.start(Gk10p03::main);
		Gk10p03 f = window(Gk10p03.class);
		type(f, "w_tippog", LISTA);
		click(f, "\u0160tampa");
		String pdf = report(before).replaceAll("\\s+", " ");
		assertTrue(pdf.contains("Pogonsko 2093 s indeksima"), pdf);
		assertTrue(pdf.contains("Rb Opis Iznos 2092. Iznos 2093. Index"), pdf);
		// The index 250.00 is 1,250.00 / 500.00 × 100.
		assertTrue(pdf.contains("1 Prihodi 500.00 1,250.00 250.00"), pdf);
		assertTrue(pdf.contains("2 Rashodi 500.00 1,250.00 250.00"), pdf);
		// Income equals cost in each year, so the difference is 0.00 in both columns.
		assertTrue(pdf.contains("3 Dobit 0.00 0.00"), pdf);

		// Type 94 has no formula lines, so printing is refused with a dialog that names the type.
		type(f, "w_tippog", LISTA + 1);
		click(f, "\u0160tampa");
		assertEquals("Ne postoji definicija liste za tip " + (LISTA + 1), dialog());
	}
}
