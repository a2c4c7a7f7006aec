/*
 * Starts the supplier price comparison from its main and checks its CSV export and print, before
 * and after b_stampaj_sve is ticked. A fresh temp file receives each export and is deleted after
 * the windows and the connection are closed. The seeded article was received only from this
 * supplier, so it shows up only once every item is asked for.
 */
package hr.obradex.mpvp.mp38p04;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp38p04 from its main: the supplier's last prices of its articles beside the other suppliers', printed and as CSV (Mp38p04_CSV). */
class Mp38p04Test {

	Connection con;
	File csv;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		csv = File.createTempFile("Usporedba_cijena", ".csv");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
		csv.delete();
	}

	@Test
	void usporedbaCijenaDobavljaca() throws Exception {
		MpStart.main(() -> Mp38p04.main(MpvpMenu.sesija(96)));
		Mp38p04 form = window(Mp38p04.class);
		type(form, "w_sifpart1", MpvpMenu.DOBAVLJAC);
		// an article only this supplier sold is left out unless every item is asked for
		MpStart.saveAs(csv);
		// The save target is set before the click, so the file choice the export makes lands on
		// the temp file.
		click(form, "CSV");
		assertTrue(MenuFD.dialog().contains("Podaci exportirani"));
		// Exactly one line, so nothing follows the line that comes ahead of the data rows.
		assertEquals(1, Files.readAllLines(csv.toPath()).size());

		MenuFD.edt(() -> ((JCheckBox) MenuFD.field(form, "b_stampaj_sve")).setSelected(true));
		String text = MpvpMenu.print(() -> press(form, "\u0160tampa"));
		assertTrue(text.contains("Artikl 96") && (text.contains("10,00") || text.contains("10.00")), text);
		MpStart.saveAs(csv);
		click(form, "CSV");
		assertTrue(MenuFD.dialog().contains("Podaci exportirani"));
		List<String> lines = Files.readAllLines(csv.toPath());
		// The line after the first holds the code, the name, the price 10.00 and receipt 9601's
		// date as dd.MM.yyyy, and the remaining columns are empty.
		assertEquals("96001;Artikl 96;10.00;15.01.2026;;;;;;;;;", lines.get(1));
	}
}
