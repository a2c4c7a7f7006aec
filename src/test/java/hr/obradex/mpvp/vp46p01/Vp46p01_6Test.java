/*
 * Seeds two articles and three prepared records in warehouse 94. Two June records belong to
 * receipt 701, and an August record belongs to 702. The test prints the per-item-and-document
 * recap for June and reads the newest PDF with the file prefix. 701 must appear with 20.000 and a
 * grand total, and 702 must not. A thread from closePrintDialogs runs during the test and is
 * interrupted in cleanup.
 */
package hr.obradex.mpvp.vp46p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zapisnik > Rekapitulacija automatskih zapisnika VP (po stavkama i dokumentu): Vp46p01_6 → Štampa (Vp46p01_61)
 * prints the prepared automatic records (tpromc_prep) summed per document.
 */
class Vp46p01_6Test {

	static final int SKL = 94;
	Connection con;
	/**
	 * The thread returned by closePrintDialogs is kept here so clean() can interrupt it.
	 */
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, 94001, 'Auto A'), (1, 94002, 'Auto B')");
		String zap = "insert into tpromc_prep (poduzece, siftrg, godina, redni, sifart, datum, bropri1, brstapri1, kolinv, stcije, novcije, komentar)"
				+ " values (1, ?, ?, ?, ?, ?, ?, 1, ?, ?, ?, ?)";
		Date dan = Date.valueOf(GODINA + "-06-15");
		// Record 1 is 2 pcs changed from 10 to 12.
		sql(con, zap, SKL, GODINA, 1, 94001, dan, 701, 2, 10, 12, "Zapisnik za primku 701");
		sql(con, zap, SKL, GODINA, 2, 94002, dan, 701, 1, 5, 21, "Zapisnik za primku 701");
		// The August date keeps receipt 702 outside the June range.
		sql(con, zap, SKL, GODINA, 3, 94002, Date.valueOf(GODINA + "-08-15"), 702, 1, 5, 6, "Zapisnik za primku 702");
	}

	@AfterEach
	void clean() throws Exception {
		// clean() also runs from data() before closer is assigned, hence the null check.
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (94001, 94002)");
	}

	@Test
	void rekapitulacijaSumsTheRecordsPerDocument() throws Exception {
		// The menu label ends in a space, and the match needs it.
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Rekapitulacija automatskih zapisnika VP (po stavkama i dokumentu) ");
		Vp46p01_6 d = window(Vp46p01_6.class);
		edt(() -> {
			// The dates are typed as text in day.month.year form.
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
		});
		// newestPdf ignores files older than t0, so only this print's PDF is read.
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Rek_za_autom_zap_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Rekapitulacija automatskih zapisnika (priprema) VP"), text);
			// 20.000 matches the June change in value: 2 × (12 − 10) + 1 × (21 − 5) = 4 + 16.
			assertTrue(text.contains("701") && text.contains("20.000") && text.contains("SVEUKUPNO"), text);
			assertFalse(text.contains("702"), text);
		} finally {
			// The PDF is deleted even when an assertion fails.
			new File(pdf).delete();
		}
	}
}
