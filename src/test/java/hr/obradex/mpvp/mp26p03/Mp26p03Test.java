/*
 * Checks that Mp26p03 exports the shop's receipts to a CSV file. setUp seeds receipt 9601 and
 * creates an empty temporary file. The test registers that file through MpStart.saveAs, presses
 * Ok, and then checks both the printed text and the file's lines.
 */
package hr.obradex.mpvp.mp26p03;

import static hr.obradex.mpvp.maticni.MenuFD.press;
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

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp26p03 from its main: Export primki u CSV writes the receipts of the shop into the file chosen, beside the recap's PDF (Mp26p03_2). */
class Mp26p03Test {

	Connection con;
	File csv;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// A new temporary file for each test keeps lines from earlier runs out of the count below;
		// tearDown deletes it.
		csv = File.createTempFile("Primke", ".csv");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
		csv.delete();
	}

	@Test
	void exportPrimkiWritesTheReceipts() throws Exception {
		MpStart.main(() -> Mp26p03.main(MpvpMenu.sesija(96)));
		Mp26p03 form = window(Mp26p03.class);
		String text = MpvpMenu.print(() -> {
			// Registered before Ok is pressed, so the target is in place when the export writes.
			MpStart.saveAs(csv);
			press(form, "Ok");
		});
		assertTrue(text.contains("9601"), text);
		List<String> lines = Files.readAllLines(csv.toPath());
		// The first line must be the semicolon-separated header.
		assertTrue(lines.get(0).startsWith("Broj pr.;Datum pr.;Broj Dost."), lines.toString());
		// Exactly one row may start with 9601 and carry both the delivery note and the supplier,
		// so a written-twice row fails the count.
		assertEquals(1, lines.stream().filter(l -> l.startsWith("9601;") && l.contains("DOST-9601") && l.contains("Dobavljac 96")).count(), lines.toString());
	}
}
