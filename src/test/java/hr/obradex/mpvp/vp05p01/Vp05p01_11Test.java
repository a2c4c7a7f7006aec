/*
 * Drives the stock-per-piece print through the menu against a seeded warehouse and reads back the
 * PDF text. Setup clears leftovers, points the PDF output at a temp folder and seeds two articles:
 * one with a closing quantity of 3 and one with 0. The test snapshots the existing PDFs before
 * clicking print, so report(before) can be handed that set. It then checks the number of printed
 * lines and that the empty article is absent.
 */
package hr.obradex.mpvp.vp05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Inventura > Stanje zaliha za svaki komad: Vp05p01_11 takes the ranges and prints the
 * warehouse's stock (Vp05p01_29): one line for each piece of the closing quantity, leaving out the
 * articles whose closing quantity is 0. Warehouse 89.
 */
class Vp05p01_11Test {

	static final int SKL = 89, ARTIKL = 89001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		IniXml.IniXml();
		// The override runs after IniXml.IniXml(), so the report lands in the vp89pdf folder under
		// java.io.tmpdir.
		IniXml.opcije.setProperty("pdfDirectory", new File(System.getProperty("java.io.tmpdir"), "vp89pdf").getPath() + "/");
		// Running clean first also removes rows that a failed earlier run left behind.
		clean();
		String artikl = "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, ?, 'kom', ' ')";
		sql(con, artikl, ARTIKL, "Komad na zalihi");
		sql(con, artikl, ARTIKL + 1, "Komad bez zalihe");
		String zaliha = "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolinv, vriinv, kolzal, vrizal) values (1, ?, ?, ?, ?, ?, ?, ?)";
		// The closing quantity kolzal of 3 is what the test later expects as three printed lines.
		sql(con, zaliha, ARTIKL, SKL, GODINA, 1, 30, 3, 30);
		// kolzal is 0 while kolinv is 2, so the article is left out by its closing quantity and
		// not by its inventory.
		sql(con, zaliha, ARTIKL + 1, SKL, GODINA, 2, 20, 0, 0);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart in (?, ?)", SKL, ARTIKL, ARTIKL + 1);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", ARTIKL, ARTIKL + 1);
	}

	@Test
	void stanjeZalihaPrintsTheArticlesInStock() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Inventura", "Stanje zaliha za svaki komad");
		Vp05p01_11 w = window(Vp05p01_11.class);
		Set<File> before = pdfs();
		click(w, Fun.Convert("[tampa"));
		String text = report(before);
		// Limit -1 keeps trailing empty pieces, so the piece count minus one equals the number of
		// occurrences even when the last match ends the text: three pieces of stock give three
		// lines.
		assertEquals(3, text.split(ARTIKL + " Komad na zalihi", -1).length - 1, text);
		assertFalse(text.contains("Komad bez zalihe"), text);
	}
}
