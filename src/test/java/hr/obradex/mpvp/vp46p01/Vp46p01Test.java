/*
 * Tests the archive of prepared price-change records for warehouse 90. Setup adds three articles
 * and three tpromc_prep rows with statuses 5, 0 and 7, dated 15 June, 16 June and 15 August. The
 * tests check the full list, the Traži filter, paging past a full page, and the period
 * recapitulation PDF. Cleanup restores the PDF directory option and empties Vp46p01's static
 * filter strings, because these outlive the window and would affect the next test.
 */
package hr.obradex.mpvp.vp46p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zapisnik > Arhiva automatskih zapisnika VP: Vp46p01 lists every prepared record (tpromc_prep) of the
 * warehouse, booked or not; Traži (Vp46p01_13) narrows it to a period and to the booked ones; Rekapitulacija
 * (Vp46p01_5 → Štampa, Vp46p01_51) prints the records of a period.
 */
class Vp46p01Test {

	static final int SKL = 90;
	Connection con;
	Thread closer;
	/**
	 * Holds the pdfDirectory option as it was before a test changed it. It stays null when the
	 * option was not changed, so cleanup only restores it when needed.
	 */
	String pdfDirectory;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart) values (1, 90001, 'Arhiva A'), (1, 90002, 'Arhiva B'), (1, 90003, 'Arhiva C')");
		String zap = "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum, bropri1, brstapri1, kolinv, stcije, novcije, komentar)"
				+ " values (1, ?, ?, ?, ?, ?, ?, 9001, 1, 2, 10, 12, 'Zapisnik za primku 9001')";
		sql(con, zap, SKL, GODINA, 61, 5, 90001, Date.valueOf(GODINA + "-06-15"));
		sql(con, zap, SKL, GODINA, 62, 0, 90002, Date.valueOf(GODINA + "-06-16"));
		sql(con, zap, SKL, GODINA, 63, 7, 90003, Date.valueOf(GODINA + "-08-15"));
	}

	@AfterEach
	void clean() throws Exception {
		if (closer != null) closer.interrupt();
		closeAll();
		if (pdfDirectory != null) IniXml.opcije.setProperty("pdfDirectory", pdfDirectory);
		// sql_filter and sql_where are static, so a filter from Traži would otherwise still apply
		// when the next test opens the archive.
		Vp46p01.sql_filter = "";
		Vp46p01.sql_where = "";
		sql(con, "delete from tpromc_prep where poduzece = 1 and siftrg = ?", SKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (90001, 90002, 90003)");
	}

	/**
	 * Reads the archive table on the event thread and returns the rows whose first column is not
	 * null or blank, as "redni|status|sifart".
	 */
	static List<String> redni(Vp46p01 a) throws Exception {
		return onEdt(() -> {
			List<String> r = new ArrayList<>();
			for (int i = 0; i < a.jt.getRowCount(); i++)
				if (a.jt.getValueAt(i, 0) != null && !a.jt.getValueAt(i, 0).toString().trim().isEmpty())
					r.add(a.jt.getValueAt(i, 0) + "|" + a.jt.getValueAt(i, 1) + "|" + a.jt.getValueAt(i, 2));
			return r;
		});
	}

	@Test
	void arhivaListsTheRecordsAndTraziNarrowsThem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Arhiva automatskih zapisnika VP");
		Vp46p01 a = window(Vp46p01.class);
		// The list shows every record whatever its status, sorted by redni.
		assertEquals(List.of("61|5|90001", "62|0|90002", "63|7|90003"), redni(a));
		press(a, Fun.Convert("Tra`i"));
		Vp46p01_13 f = window(Vp46p01_13.class);
		edt(() -> {
			f.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			f.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
			// Search by article code is selected and search by barcode is cleared before Ok is
			// pressed.
			f.b_sifart.setSelected(true);
			f.b_barcode.setSelected(false);
		});
		press(f, "Ok");
		// Only 61 is left. 62 falls in June but has status 0 (not booked), and 63 is dated August.
		assertEquals(List.of("61|5|90001"), redni(a));
	}

	@Test
	void nazadShowsTheRowsAfterAFullPage() throws Exception {
		// Adds 198 rows with redni 100 to 297, so there are 201 rows in total.
		sql(con, "insert into tpromc_prep (poduzece, siftrg, godina, redni, status, sifart, datum) select 1, ?, ?, g, 0, 90001, ? from generate_series(100, 297) g",
				SKL, GODINA, Date.valueOf(GODINA + "-06-15"));
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Arhiva automatskih zapisnika VP");
		Vp46p01 a = window(Vp46p01.class);
		// The first page stops at 200 rows: 61, 62, 63 and then 100 to 296.
		assertEquals(200, redni(a).size());
		press(a, Fun.Convert("Nazad"));
		// The second page holds only the one remaining row, 297.
		assertEquals(List.of("297|0|90001"), redni(a));
	}

	@Test
	void rekapitulacijaPrintsTheRecordsOfThePeriod() throws Exception {
		pdfDirectory = IniXml.opcije.getProperty("pdfDirectory");
		// The original value was saved just above so cleanup can restore it. pdfDir is called once
		// the option points at the new directory.
		IniXml.opcije.setProperty("pdfDirectory", "/tmp/vp90pdf/");
		pdfDir();
		closer = closePrintDialogs();
		VpMenu.start(VpMenu.skladiste(SKL), "Zapisnik", "Arhiva automatskih zapisnika VP");
		press(window(Vp46p01.class), "Rekapitulacija");
		Vp46p01_5 r = window(Vp46p01_5.class);
		edt(() -> {
			r.w_datumod.setValue(Date.valueOf(GODINA + "-06-01"));
			r.w_datumdo.setValue(Date.valueOf(GODINA + "-06-30"));
		});
		long t0 = System.currentTimeMillis();
		press(r, Fun.Convert("\u0160tampa"));
		String pdf = newestPdf("Rek_za_autom_zap_", t0);
		try {
			String text = pdfText(pdf);
			// A and B fall in June and are both printed, whether booked (5) or not (0).
			assertTrue(text.contains("Rekapitulacija automatskih zapisnika") && text.contains("Arhiva A") && text.contains("Arhiva B"), text);
			// C is dated August, outside the period.
			assertFalse(text.contains("Arhiva C"), text);
		} finally {
			new File(pdf).delete();
		}
	}
}
