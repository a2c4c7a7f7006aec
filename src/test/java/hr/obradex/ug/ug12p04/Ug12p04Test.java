/*
 * Exports the IP form to XML through Ug12p04 and checks the values written. No calculation is run:
 * each test seeds fresh data, adds the trapl_ug row from UgData.rapl and creates a temporary
 * directory. clean closes the windows, removes the rows and deletes the directory. form fills in
 * the run range and the contact.
 */
package hr.obradex.ug.ug12p04;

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

/** Export IP-a u XML (Ug12p04) started from its main: the IP form of the run as an XML file. */
class Ug12p04Test {

	Connection con;
	Path dir;

	@BeforeEach
	void open() throws Exception {
		con = db();
		UgData.seed(con);
		// The figures come straight from this row. Gross 4000 less contributions 800 gives 3200,
		// and 3200 less the 840 allowance gives the 2360 tax base. The tax is 508.
		UgData.rapl(con);
		dir = Files.createTempDirectory("ug12p04");
		edt(() -> Ug12p04.main(ARGS));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		UgData.ocisti(con);
		con.close();
		for (Path p : Files.list(dir).toList()) Files.delete(p);
		Files.delete(dir);
	}

	private Ug12p04 form() throws Exception {
		Ug12p04 w = window(Ug12p04.class);
		type(w, "w_odobr", BROBRAD);
		type(w, "w_doobr", BROBRAD);
		type(w, "w_ime", "Ana");
		type(w, "w_prezime", "Kovač");
		type(w, "w_email", "ana@ug.example");
		return w;
	}

	@Test
	void okWritesTheIpFormOfTheWorker() throws Exception {
		Ug12p04 w = form();
		click(w, "Ok");
		Path out = UgData.saveAs(dir, "IP.xml");
		// Waiting for the message makes sure the file has been written before it is read.
		awaitText(w, "poruka", "IP uspješno snimljen.");
		String xml = Files.readString(out);
		assertTrue(xml.contains("<ObrazacIP") && xml.contains("<Ime>Ana</Ime>") && xml.contains("<OIB>69435151530</OIB>"), xml);
		// Doprinosi 800.00 is the row's iznosdop, which equals the 600 and 200 contributions
		// together.
		assertTrue(xml.contains("<Oznaka>3</Oznaka>") && xml.contains("<Primitak>4000.00</Primitak>") && xml.contains("<Doprinosi>800.00</Doprinosi>")
				&& xml.contains("<PoreznaOsnovica>2360.00</PoreznaOsnovica>") && xml.contains("<Porez>508.00</Porez>"), xml);
	}

	/** The contact's e-mail must look like one. */
	@Test
	void aWrongEmailIsRefused() throws Exception {
		Ug12p04 w = form();
		// This overwrites the address that form typed with one that has no @ sign.
		type(w, "w_email", "ana.ug.example");
		press(w, "Ok");
		// No save dialog is answered, because the check is expected to stop before any file is
		// chosen.
		awaitText(w, "poruka", "E-mail adresa ne izgleda ispravno");
	}
}
