/*
 * Opens the flour-book overview of warehouse 89, checks the rows shown for the current month and
 * prints them. data() points pdfDirectory at a temp folder and seeds two days of this month and
 * one of the next. The print check compares the PDFs present before and after Štampa and reads the
 * new report's text.
 */
package hr.obradex.mpvp.pr04p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.time.LocalDate;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Izlaz > Proizvodnja > Pregled knj.utroška brašna: Pr04p02 shows the warehouse's flour
 * book (tkeub) for the current month, one line a day with the day's total of the products, and
 * prints it (Pr04p02_2). Warehouse 89.
 */
class Pr04p02Test {

	static final int SKL = 89;
	/**
	 * DRUGI is the month after MJESEC, wrapping December to January: 12 % 12 + 1 = 1, 5 % 12 + 1 =
	 * 6.
	 */
	static final int MJESEC = LocalDate.now().getMonthValue(), DRUGI = MJESEC % 12 + 1;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		IniXml.IniXml();
		// IniXml is loaded before pdfDirectory is set, so the report's output folder is the temp
		// folder for this run.
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "vp89pdf").getPath() + "/");
		clean();
		String dan = "insert into tkeub (poduzece, sifskla, godina, mjesec, dan, k1001, k1002, k1051) values (1, ?, ?, ?, ?, ?, ?, ?)";
		// Day 2 has k1001 120, k1002 35.5 and k1051 80; day 5 has 10, 0 and 7.25; the day in DRUGI
		// holds 999, which must appear nowhere.
		sql(con, dan, SKL, GODINA, MJESEC, 2, 120, 35.5, 80);
		sql(con, dan, SKL, GODINA, MJESEC, 5, 10, 0, 7.25);
		sql(con, dan, SKL, GODINA, DRUGI, 9, 999, 0, 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tkeub where poduzece = 1 and sifskla = ?", SKL);
	}

	@Test
	void pregledShowsTheMonthsDaysAndPrintsThem() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Izlaz", "Proizvodnja", "Pregled knj.utroška brašna");
		Pr04p02 w = window(Pr04p02.class);
		assertEquals(2, w.jt.getRowCount());
		// Column 13 is 120 + 35.5 = 155.50, so k1051 (column 14, 80) is not part of that sum;
		// values use a comma decimal.
		assertEquals("2|120,00|35,50|155,50|80,00", w.jt.getValueAt(0, 1) + "|" + w.jt.getValueAt(0, 2) + "|" + w.jt.getValueAt(0, 3) + "|" + w.jt.getValueAt(0, 13) + "|" + w.jt.getValueAt(0, 14));
		assertEquals("5|10,00", w.jt.getValueAt(1, 1) + "|" + w.jt.getValueAt(1, 13));

		// The PDF snapshot is taken just before printing, so report(before) reads only the file
		// this click creates.
		Set<File> before = pdfs();
		click(w, Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("mjesec " + MJESEC + " / " + GODINA), text);
		// The day total 155 must be printed, and the 999 of the other month must not.
		assertTrue(text.contains("155"), text);
		assertTrue(!text.contains("999"), text);
	}
}
