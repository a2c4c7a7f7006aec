/*
 * Lists the R-S form of the calculated test run as a PDF and checks the worker's row in the
 * extracted text. The run is seeded and calculated once for the whole class in run, and clean
 * removes it after the last test. Each test's windows are closed in close.
 */
package hr.obradex.ug.ug12p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.pdfs;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.dropPdfs;
import static hr.obradex.mpvp.maticni.MenuFD.pdfText;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Listanje R-S obrasca (Ug12p01) started from its main with the session, over the calculated test run. */
class Ug12p01Test {

	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
		UgData.obrada();
		// Set after the calculation and before Ug12p01 starts, as SdMenu and VpMenu set it before
		// they build their menus.
		IniXml.opcije.setProperty("acrobatpath", "true");
	}

	@AfterAll
	static void clean() throws Exception {
		UgData.ocisti(con);
		con.close();
	}

	@AfterEach
	void close() {
		closeAll();
	}

	@Test
	void stampaListsTheWorkersRsRow() throws Exception {
		edt(() -> Ug12p01.main(ARGS));
		Ug12p01 w = window(Ug12p01.class);
		type(w, "w_idob", 1);
		// The PDFs present before the click let the test pick out only the files this print
		// creates.
		Set<File> before = pdfs();
		click(w, "Štampa");
		// the form is laid out on a dummy document first (..dmy.pdf); the print dialog shows the real one
		dialog();
		Set<File> now = pdfs();
		now.removeAll(before);
		// Of the new files, the one not ending in dmy.pdf is the form. orElseThrow fails the test
		// if no such file was written.
		File rs = now.stream().filter(f -> !f.getName().endsWith("dmy.pdf")).findFirst().orElseThrow();
		String pdf = pdfText(rs);
		// This runs before the assertions, so a failing assertion cannot skip it.
		dropPdfs(before);
		// 4,000.00 is the gross (brbod 4000), and 600.00 and 200.00 are the 15 % and 5 %
		// contributions seeded in tdoprino.
		assertTrue(pdf.contains("1 69435151530 Horvat Ivan 40 0 01 31 4,000.00 4,000.00 600.00 200.00 2,692.00"), pdf);
		assertTrue(pdf.contains("4. Broj osiguranika za koje se podnosi obrazac R-Sm 00001"), pdf);
	}
}
