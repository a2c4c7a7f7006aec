package hr.obradex.sk.sk06p01;

import static hr.obradex.mpvp.maticni.MaticniFuMenu.*;
import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFoMenu;
import hr.obradex.mpvp.maticni.MaticniFuMenu;

import java.io.File;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * MaticniFu > Izvještaji > Spisak prometa sa dugovanjima za obradu - stanovništvo: the turnover of
 * the test company's unit 1 in March: partner 996161 owes 1000.00 and paid 400.00, partner 996162
 * paid its 500.00. The open 600.00 becomes the debt on 31.03.2026 (tduguje, which keeps no company:
 * the tests' partners only) in the form the invoice prints read it (Fu06p089).
 */
class Sk06p16Test {

	/**
	 * The partner codes are the only key for clearing tduguje, which has no company column.
	 */
	static final int DUZNIK = 996161, PLATIO = 996162;
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Clears leftovers first, so a failed earlier run cannot leave a second tduguje row
		// behind.
		clean();
		partner(con, DUZNIK, "H6 Stan Duznik");
		partner(con, PLATIO, "H6 Stan Platio");
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os)"
				+ " values (?, 2026, 1, 120000, ?, 1, 96, 9616, ?, ?::date, ?::date, ?, ?, 0)";
		sql(con, k, MaticniFuMenu.PODUZECE, DUZNIK, 1, "2026-03-02", "2026-03-02", 1, 1000);
		sql(con, k, MaticniFuMenu.PODUZECE, DUZNIK, 2, "2026-03-20", "2026-03-20", 2, 400);
		sql(con, k, MaticniFuMenu.PODUZECE, PLATIO, 3, "2026-03-02", "2026-03-02", 1, 500);
		sql(con, k, MaticniFuMenu.PODUZECE, PLATIO, 4, "2026-03-25", "2026-03-25", 2, 500);
		// an earlier fill of the same day, already read by a print
		sql(con, "insert into tduguje (sifpart, dug_na_dan, iznos, konto, potroseno) values (?, '2026-03-31', 999, 120000, 1)", DUZNIK);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tkupci");
		sql(con, "delete from tduguje where sifpart in (?, ?)", DUZNIK, PLATIO);
		if (before != null) dropPdfs(before);
	}

	@Test
	void theOpenDebtBecomesTheDebtOfTheDay() throws Exception {
		start("Izvještaji", "Spisak prometa sa dugovanjima za obradu - stanovništvo");
		Sk06p16 f = window(Sk06p16.class);
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", iso.parse("2026-03-01"));
		type(f, "w_datumdo", iso.parse("2026-03-31"));
		click(f, "Štampa");
		String pdf = MaticniFoMenu.report(before, "Spisak_prometa_", "H6 Stan Duznik");
		assertTrue(pdf.contains("H6 Stan Duznik 1,000.00 400.00 600.00") && pdf.contains("H6 Stan Platio 500.00 500.00 0.00"), pdf);
		// The earlier row of 31.03. (999, potroseno 1) is replaced by one of 1,000.00 − 400.00 =
		// 600.00 with potroseno 0. PLATIO owes 0.00 and gets no row.
		assertEquals("[" + DUZNIK + "|2026-03-31|600.0000|120000|0]",
				rows(con, "select sifpart||'|'||dug_na_dan||'|'||iznos||'|'||konto||'|'||potroseno from tduguje where sifpart in (?, ?)", DUZNIK, PLATIO).toString());
	}
}
