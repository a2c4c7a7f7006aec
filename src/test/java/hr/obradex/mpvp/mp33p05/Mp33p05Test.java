/*
 * Starts Mp33p05 from its main with a shop 96 session and the year 2026, and checks the list
 * Mp33p05_1 that its ispravak button opens. A second test runs the CSV export Mp33p05_2CSV
 * directly, passing it a positional argument array. setUp gives the seeded article code 96001 and
 * moves it into goods group 9636, the group both tests select.
 */
package hr.obradex.mpvp.mp33p05;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp33p05 from its main: "Prikaz sa ispravkom" lists the goods group's articles with their suppliers (Mp33p05_1, "Artikli za grupu"). */
class Mp33p05Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		sql(con, "update tartikli set sifartc = '96001', sifrogr = 9636 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theGroupsArticlesAreListed() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp33p05.main(s));
		Mp33p05 form = window(Mp33p05.class);
		type(form, "w_robod", 9636);
		// The button is found by its component name, not by its label.
		buttonBlue ispravak = find(form, buttonBlue.class, b -> "ispravak".equals(b.getName()));
		edt(ispravak::doClick);
		Mp33p05_1 list = window(Mp33p05_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		assertEquals("96001|Artikl 96", onEdt(() -> jt.getValueAt(0, 0).toString().trim() + "|" + jt.getValueAt(0, 1)));
	}

	/** The CSV of the group (Mp33p05_1, CSV) lists an article that has no row of catalogue numbers and suppliers yet. */
	@Test
	void theCsvListsAnArticleWithoutCatalogueNumbers() throws Exception {
		// The CSV goes to a temporary file, and the finally block deletes that file even when the
		// assertion fails.
		File csv = File.createTempFile("Mp33p05", ".csv");
		// The PDFs present before the run are remembered, so that dropPdfs removes only the ones
		// this run adds.
		Set<File> pdfs = MenuFD.pdfs();
		try {
			// The group range 9636 to 9636 sits at indexes 7 and 8, and the output path at index
			// 9.
			Mp33p05_2CSV.main(new String[] {"1", "0", "96", "96", "2026", "0", "admin", "9636", "9636", csv.getPath()});
			// Line index 2 holds the article. Its empty catalogue and supplier fields and its four
			// zeros are what an article with no such row produces.
			assertEquals("96001;Artikl 96;96001;;;0;0;0;0;", Files.readAllLines(csv.toPath()).get(2).trim());
		} finally {
			csv.delete();
			MenuFD.dropPdfs(pdfs);
		}
	}
}
