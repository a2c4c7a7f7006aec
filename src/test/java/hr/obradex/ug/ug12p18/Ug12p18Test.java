/*
 * Exports the ID-1 report to XML through Ug12p18 and checks the values written. No calculation is
 * run: each test seeds fresh data, adds the tidde row from UgData.idde and creates a temporary
 * directory. clean closes the windows, removes the rows and deletes the directory. form fills in
 * the run range and the contact.
 */
package hr.obradex.ug.ug12p18;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.BROBRAD;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.ug.UgData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Export ID-1 u XML (Ug12p18) started from its main: the ID-1 report of the run as an XML file. */
class Ug12p18Test {

	Connection con;
	Path dir;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
		// The figures come straight from this row: gross 4000, MIO I 600, income (neto1) 3200,
		// which is 4000 less 600 and 200, and tax 508.
		UgData.idde(con);
		dir = Files.createTempDirectory("ug12p18");
		edt(() -> Ug12p18.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
		for (Path p : Files.list(dir).toList()) Files.delete(p);
		Files.delete(dir);
	}

	private Ug12p18 form() throws Exception {
		Ug12p18 w = window(Ug12p18.class);
		type(w, "w_odobr", BROBRAD);
		type(w, "w_doobr", BROBRAD);
		type(w, "w_ime", "Ana");
		type(w, "w_prezime", "Kovač");
		type(w, "w_email", "ana@ug.example");
		return w;
	}

	@Test
	void okWritesTheId1RowOfTheWorker() throws Exception {
		Ug12p18 w = form();
		click(w, "Ok");
		Path out = UgData.saveAs(dir, "ID1.xml");
		// Waiting for the message makes sure the file has been written before it is read.
		awaitText(w, "poruka", "ID-1 uspješno snimljen.");
		String xml = Files.readString(out);
		assertTrue(xml.contains("<ObrazacID1") && xml.contains("<Ime>Ana</Ime>") && xml.contains("<OIB>69435151530</OIB>"), xml);
		// BrojObrade must be the seeded run 2601 that the range selected.
		assertTrue(xml.contains("<BrojObrade>" + BROBRAD + "</BrojObrade>") && xml.contains("<Primitak>4000.00</Primitak>")
				&& xml.contains("<DoprinosMIO1>600.00</DoprinosMIO1>") && xml.contains("<Dohodak>3200.00</Dohodak>") && xml.contains("<Porez>508.00</Porez>"), xml);
	}

	/** The contact's e-mail must look like one. */
	@Test
	void aWrongEmailIsRefused() throws Exception {
		Ug12p18 w = form();
		// This overwrites the address that form typed with one that has no @ sign.
		type(w, "w_email", "ana.ug.example");
		press(w, "Ok");
		// No save dialog is answered, because the check is expected to stop before any file is
		// chosen.
		awaitText(w, "poruka", "E-mail adresa ne izgleda ispravno");
	}
}
