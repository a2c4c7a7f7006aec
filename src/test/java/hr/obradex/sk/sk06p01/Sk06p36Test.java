/*
 * Prints the craftsmen's turnover list for the test company's unit 1 and checks the debts it
 * records. Setup seeds two partners and four March entries, then snapshots the PDFs already
 * present. spisak opens the window from the menu, sets the period and prints. The first test reads
 * the new PDF and the tfduguje rows. The second test checks that an empty period is refused
 * without rows.
 */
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
 * MaticniFu > Izvještaji > Spisak prometa sa dugovanjima za obradu - obrtnici: the turnover of the
 * test company's unit 1 in March: partner 996361 owes 1000.00 and paid 400.00, partner 996362 paid
 * its 500.00. Only the open 600.00 becomes a debt of the new reminder run (tfduguje, which keeps no
 * company: the tests' partners only).
 */
class Sk06p36Test {

	static final int DUZNIK = 996361, PLATIO = 996362;
	Connection con;
	/**
	 * The snapshot lets report() pick out the PDF this run writes, and lets dropPdfs remove only
	 * the new files.
	 */
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// clean runs before the inserts while before is still null, so it skips the PDF cleanup.
		clean();
		partner(con, DUZNIK, "H6 Duznik");
		partner(con, PLATIO, "H6 Platio");
		// bst gives each row a distinct number, and oznaka 1 is the amount owed while oznaka 2 is
		// the amount paid. DUZNIK is left with 1000 minus 400, which is 600 open. PLATIO is left
		// with 500 minus 500, which is 0.
		String k = "insert into tkupci (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, datumk, datumd, oznaka, iznos, os)"
				+ " values (?, 2026, 1, 120000, ?, 1, 96, 9636, ?, ?::date, ?::date, ?, ?, 0)";
		sql(con, k, MaticniFuMenu.PODUZECE, DUZNIK, 1, "2026-03-02", "2026-03-02", 1, 1000);
		sql(con, k, MaticniFuMenu.PODUZECE, DUZNIK, 2, "2026-03-20", "2026-03-20", 2, 400);
		sql(con, k, MaticniFuMenu.PODUZECE, PLATIO, 3, "2026-03-02", "2026-03-02", 1, 500);
		sql(con, k, MaticniFuMenu.PODUZECE, PLATIO, 4, "2026-03-25", "2026-03-25", 2, 500);
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		brisi(con, "tkupci");
		sql(con, "delete from tfduguje where sifpart in (?, ?)", DUZNIK, PLATIO);
		// The null guard covers the call from data(), made before any snapshot exists.
		if (before != null) dropPdfs(before);
	}

	/**
	 * The end date is named doo because do is a Java keyword.
	 */
	private Sk06p36 spisak(String od, String doo) throws Exception {
		start("Izvještaji", "Spisak prometa sa dugovanjima za obradu - obrtnici");
		Sk06p36 f = window(Sk06p36.class);
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd");
		type(f, "w_datumod", iso.parse(od));
		type(f, "w_datumdo", iso.parse(doo));
		click(f, "Štampa");
		return f;
	}

	@Test
	void theOpenDebtGoesToTheReminderRun() throws Exception {
		spisak("2026-03-01", "2026-03-31");
		String pdf = MaticniFoMenu.report(before, "Spisak_prometa_obrtnici_", "H6 Duznik");
		assertTrue(pdf.contains("H6 Duznik 1,000.00 400.00 600.00") && pdf.contains("H6 Platio 500.00 500.00 0.00"), pdf);
		// Only DUZNIK gets a row, for 600 with the period's end date. PLATIO, with nothing open,
		// gets none.
		assertEquals("[" + DUZNIK + "|600.0000|120000|2026-03-31]",
				rows(con, "select sifpart||'|'||iznos||'|'||konto||'|'||datum from tfduguje where sifpart in (?, ?)", DUZNIK, PLATIO).toString());
	}

	/** A period without turnover is refused and starts no reminder run. */
	@Test
	void aPeriodWithoutTurnoverIsRefused() throws Exception {
		// No entry is dated in April, so the window shows the refusal dialog.
		spisak("2026-04-01", "2026-04-30");
		assertTrue(dialog().contains("Nema podataka za zadane uvjete."));
		// The refused period leaves no tfduguje row for either partner.
		assertEquals("0", one(con, "select count(*) from tfduguje where sifpart in (?, ?)", DUZNIK, PLATIO));
	}
}
