/*
 * Checks the screen that exports the IDD form as XML. Each test gets freshly seeded rows, its own
 * temporary directory and the screen opened on the Swing thread. clean() closes the windows,
 * removes the seeded rows, and deletes the directory with any file written into it. The first test
 * adds IDD data, limits the screen to the BROBRAD run, presses Ok, answers the file choice into
 * the temporary directory and reads the XML back. The second test adds no IDD data and expects a
 * "Nema podataka" dialog and no file.
 */
package hr.obradex.ug.ug12p24;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Export IDD obrasca u XML (Ug12p24) started from its main: the IDD form of the runs as an XML file. */
class Ug12p24Test {

	Connection con;
	Path dir;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
		dir = Files.createTempDirectory("ug12p24");
		edt(() -> Ug12p24.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
		// Files.list is not recursive, and Files.delete on the directory succeeds only once it is
		// empty, so every entry is deleted first.
		for (Path p : Files.list(dir).toList()) Files.delete(p);
		Files.delete(dir);
	}

	@Test
	void okWritesTheIddLinesOfTheRuns() throws Exception {
		// The IDD rows are added only in this test, which is what sets it apart from
		// runsWithoutIncomeWriteNoFile.
		UgData.idde(con);
		Ug12p24 w = window(Ug12p24.class);
		type(w, "w_odobr", BROBRAD);
		type(w, "w_doobr", BROBRAD);
		click(w, "Ok");
		// The returned path is the file the assertions read once the success message has shown.
		Path out = UgData.saveAs(dir, "IDD.xml");
		awaitText(w, "poruka", "IDD uspješno snimljen.");
		String xml = Files.readString(out);
		// The expected text includes a newline and twelve spaces of indentation, so any change in
		// how the writer indents the elements fails this check.
		assertTrue(xml.contains("<Oznaka>1</Oznaka>\n            <BrojPrimatelja>1</BrojPrimatelja>\n            <Primitak>4000.00</Primitak>"), xml);
		assertTrue(xml.contains("<Oznaka>2</Oznaka>\n            <BrojPrimatelja>0</BrojPrimatelja>"), xml);
	}

	/** Runs without other income give no form. */
	@Test
	void runsWithoutIncomeWriteNoFile() throws Exception {
		Ug12p24 w = window(Ug12p24.class);
		type(w, "w_odobr", BROBRAD);
		type(w, "w_doobr", BROBRAD);
		click(w, "Ok");
		// With pick instead of saveAs, the path is only chosen, and the test then requires that
		// nothing was written there.
		Path out = UgData.pick(dir, "IDD.xml");
		assertTrue(dialog().contains("Nema podataka"));
		assertFalse(Files.exists(out));
	}
}
