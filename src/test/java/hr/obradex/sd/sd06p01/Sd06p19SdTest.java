package hr.obradex.sd.sd06p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.SdMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Sd_menu > Liste > Brojač stavaka (Sd06p19 → Sd06p19_1): prints how many supplier ledger items
 * (tdobav and tpreld) of the company were posted in the period. The period is a day no other test
 * posts on. Shop 95.
 */
class Sd06p19SdTest {

	/**
	 * The shop, account and partner codes keep these rows apart from other tests' data. clean()
	 * deletes by the same codes.
	 */
	static final int OJ = 95, KONTO = 959510;
	static final Date DAN = Date.valueOf(GODINA + "-11-27");
	Connection con;
	Set<File> before;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// a PDF directory of its own, so the PDFs other tests write meanwhile are not taken for this one's
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "sd95pdf").getPath() + "/");
		// Clears what an aborted run left behind. before is still null at this point, so no PDFs
		// are dropped.
		clean();
		String row = "insert into tdobav (poduzece, godina, oj, konto, sifpart, veza, si, temelj, bst, dev, datumk, datumd, oznaka, iznos, os, ozv)"
				+ " values (1, ?, ?, ?, 95001, 95101, 95, 95101, ?, 385, ?, ?, 2, 10, 0, 1)";
		sql(con, row, GODINA, OJ, KONTO, 1, DAN, DAN);
		sql(con, row, GODINA, OJ, KONTO, 2, DAN, DAN);
		// The third item is booked the day after DAN but is due on DAN.
		sql(con, row, GODINA, OJ, KONTO, 3, Date.valueOf(GODINA + "-11-28"), DAN);
		// The tpreld item sits on KONTO + 9, so clean() deletes it by that account.
		sql(con, "insert into tpreld (poduzece, godina, oj, konto, si, temelj, bst, datumk, oznaka, iznos, dev, ozv) values (1, ?, ?, ?, 95, 95101, 99999, ?, 1, 20, 385, 1)",
				GODINA, OJ, KONTO + 9, DAN);
		// Taken after setup, so report() sees only the PDF this test writes.
		before = pdfs();
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		if (before != null) dropPdfs(before);
		sql(con, "delete from tdobav where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO);
		sql(con, "delete from tpreld where poduzece = 1 and oj = ? and konto = ?", OJ, KONTO + 9);
	}

	@Test
	void brojacCountsTheItemsOfThePeriod() throws Exception {
		SdMenu.start("Brojač stavaka", SdMenu.oj(OJ));
		Sd06p19 f = window(Sd06p19.class);
		type(f, "w_datumod", DAN);
		type(f, "w_datumdo", DAN);
		click(f, Fun.Convert("\u0160tampa"));
		String pdf = report(before);
		// 3 = the two tdobav items booked on DAN plus the tpreld item. The item booked on the 28th
		// falls outside the period.
		assertTrue(pdf.contains("BROJ STAVAKA ZA INTERVAL OD 27.11.2026 DO  27.11.2026 = 3"), pdf);
	}
}
