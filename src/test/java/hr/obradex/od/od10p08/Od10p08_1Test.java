/*
 * Checks that the hours import Od10p08_1 reports a failed import and accepts a repeated one on the
 * same instance. An instance is built directly from a copy of the session, and a listener records
 * property-change names. start then receives the spreadsheet path, processing number, year and
 * month. lista writes that spreadsheet with one row of 8 hours for the worker under a given hour
 * type.
 */
package hr.obradex.od.od10p08;

import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.Obracun;
import hr.obradex.od.OdStart;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Od10p08_1, the import of the hours (Prihvat sati) behind Od10p08: a list of 8 hours for the
 * tests' worker into processing 92001, as Od10p08 starts it with the run's number, year and month.
 */
class Od10p08_1Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		Obracun.seed(con);
	}

	@AfterEach
	void clean() throws Exception {
		Obracun.clean(con);
	}

	@Test
	void greskaUvozaJavljaSeIUvozSePonavlja() throws Exception {
		// The session array is cloned, so the import cannot change the shared OdStart.SESSION.
		Od10p08_1 uvoz = new Od10p08_1(OdStart.SESSION.clone());
		List<String> dogadaji = new ArrayList<>();
		// Only property names are kept; "greska" is looked for after the bad run and "inserted"
		// after the good one.
		uvoz.addPropertyChangeListener(e -> dogadaji.add(e.getPropertyName()));

		// hours type 997 is not in the code list: Od10p08 must hear of the error
		uvoz.start(new String[] { lista(997), "" + Obracun.BROBRAD, "2092", "1" });
		assertTrue(dogadaji.contains("greska"), dogadaji.toString());

		// Od10p08 offers the import again: the corrected list goes in
		dogadaji.clear();
		// The same instance is reused, so what the failed run left in it must not stop a second
		// start.
		uvoz.start(new String[] { lista(998), "" + Obracun.BROBRAD, "2092", "1" });
		assertTrue(dogadaji.contains("inserted"), dogadaji.toString());
		// The 8 hours written by lista come back as 8.0000 under hour type 998.
		assertEquals("8.0000", one(con, "select brsat from tradsat where poduzece = 1 and brobrad = ? and sifrad = ? and sifvrsat = 998",
				Obracun.BROBRAD, Obracun.RADNIK));
	}

	/** The list of the worker's hours of this type, as the import reads it (header "Red. Br.", code in brackets). */
	private static String lista(int vrsta) throws Exception {
		// A temporary .xls removed when the JVM exits; HSSF writes the older binary Excel format.
		File f = File.createTempFile("sati", ".xls");
		f.deleteOnExit();
		try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
			HSSFSheet sheet = wb.createSheet();
			HSSFRow naslov = sheet.createRow(0);
			naslov.createCell(0).setCellValue("Red. Br.");
			naslov.createCell(1).setCellValue("Ident. Br.");
			naslov.createCell(2).setCellValue("-");
			// The hour type goes in the header of column 3 in brackets, for example [998], and its
			// hours sit under it in the data row.
			naslov.createCell(3).setCellValue("[" + vrsta + "]");
			HSSFRow red = sheet.createRow(1);
			red.createCell(0).setCellValue(1);
			// Column 1 holds the worker's number, which the import matches to the worker.
			red.createCell(1).setCellValue(Obracun.RADNIK);
			red.createCell(2).setCellValue("-");
			red.createCell(3).setCellValue(8);
			wb.write(out);
		}
		return f.getPath();
	}
}
