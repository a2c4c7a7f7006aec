/*
 * Tests the price-change recapitulation by opening it from the warehouse menu, filling an article
 * and a June period, pressing Štampa and reading the text of the newest matching PDF. Setup puts
 * one article and two of its price-change records into tpromc, one in June and one in September.
 * Cleanup deletes them. A background thread that closes print dialogs runs from setup until
 * cleanup interrupts it.
 */
package hr.obradex.mpvp.vp31p03;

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

/** Vp_menu > Zapisnik > Rekapitulacija zapisnika VP: Vp31p03_1 → Štampa (Vp31p03_10) prints an article's price-change records (tpromc) of the period. */
class Vp31p03_1Test {

	/**
	 * SKL is both the siftrg of the inserted records and the warehouse the menu session is opened
	 * for, so the dialog sees exactly these rows.
	 */
	static final int SKL = 94, ART = 94001;
	Connection con;
	Thread closer;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Runs cleanup first so rows left by an earlier failed run cannot add to the printed
		// totals. Closer is still null at this point, so no thread is interrupted.
		clean();
		closer = closePrintDialogs();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere) values (1, ?, 'Rekap artikal', 'kom')", ART);
		// Every record has the same figures: quantity 10, old price 10 and value 100, new price 12
		// and value 120. The printed difference is therefore 120 - 100 = 20.
		String zap = "insert into tpromc (poduzece, siftrg, godina, sifprom, brpromc, redbr, sifart, datum, kolinv, stcije, stvrije, novcije, novvrije)"
				+ " values (1, ?, ?, 9404, ?, 1, ?, ?, 10, 10, 100, 12, 120)";
		sql(con, zap, SKL, GODINA, 941, ART, Date.valueOf(GODINA + "-06-15"));
		// Dated 15 September, outside the June period, so it must not be printed.
		sql(con, zap, SKL, GODINA, 942, ART, Date.valueOf(GODINA + "-09-15"));
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		sql(con, "delete from tpromc where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ART);
	}

	@Test
	void rekapitulacijaPrintsTheArticlesRecordsOfThePeriod() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Rekapitulacija zapisnika VP");
		Vp31p03_1 d = window(Vp31p03_1.class);
		edt(() -> {
			d.w_sifart.setText(String.valueOf(ART));
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
		});
		// Taken before the press so that newestPdf only accepts a file written by this print.
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Rek_Zap_po_artiklu_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("Rekapitulacija zapisnika o promjeni cijena"), text);
			assertTrue(text.contains("941 94001 15.06." + GODINA + " Rekap artikal"), text);
			// The totals of the single June record: quantity 10.00, old value 100.00, new value
			// 120.00 and difference 20.00.
			assertTrue(text.contains("U K U P N O  10.00 100.00 120.00 20.00"), text);
			assertFalse(text.contains("942 94001"), text);
		} finally {
			// Deleted in finally so the PDF is removed even when an assertion fails.
			new File(pdf).delete();
		}
	}

	@Test
	void rekapitulacijaWithAnEmptyUpperAmountPrintsTheRecords() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Rekapitulacija zapisnika VP");
		Vp31p03_1 d = window(Vp31p03_1.class);
		edt(() -> {
			d.w_sifart.setText(String.valueOf(ART));
			d.w_datumod.setText("01.06." + GODINA);
			d.w_datumdo.setText("30.06." + GODINA);
			// A lower amount of 0 and an empty upper amount must not filter out the June record.
			d.w_iznosod.setValue(0.0);
			d.w_iznosdo.setText(""); // cleared while focused, printed with Alt+P
		});
		long t0 = System.currentTimeMillis();
		press(d, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Rek_Zap_po_artiklu_", t0);
		try {
			String text = pdfText(pdf);
			assertTrue(text.contains("941 94001 15.06." + GODINA + " Rekap artikal"), text);
		} finally {
			new File(pdf).delete();
		}
	}
}
