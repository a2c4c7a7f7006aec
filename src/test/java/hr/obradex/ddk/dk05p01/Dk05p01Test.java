/*
 * Checks the area list Dk05p01 from its main, on the donors that Davaoci seeds before the test and
 * cleans after it. Area 9281 prints its donors, the most recent donor first, and leaves out the
 * donor of the other area. Area 9999, which has no donors, yields the no-data message instead of a
 * report.
 */
package hr.obradex.ddk.dk05p01;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.Davaoci;
import hr.obradex.test.MpvpMenu;
import hr.obradex.test.OStart;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Spisak davaoca po područjima from its main, on the donors of Davaoci. */
class Dk05p01Test {

	static final String STAMPA = Fun.Convert("\u0160tampa");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Davaoci.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Davaoci.clean(con);
		con.close();
	}

	@Test
	void spisakListsTheDonorsOfTheAreaLatestDonationFirst() throws Exception {
		OStart.main(() -> Dk05p01.main(Davaoci.S));
		Dk05p01 f = window(Dk05p01.class);
		edt(() -> f.w_sifopc.setValue(9281));
		// Whitespace runs collapse to single spaces before the text is searched.
		String text = MpvpMenu.print(() -> press(f, Fun.Convert("\u0160tampa"))).replaceAll("\\s+", " ");
		assertTrue(text.contains("OP\u0106INA 9281"), text);
		// Horvat (last gave in 2026) before Kovac (2025); Babic is of another area
		assertTrue(text.indexOf("Horvat") >= 0 && text.indexOf("Horvat") < text.indexOf("Kovac") && !text.contains("Babic"), text);

		// an area without donors
		edt(() -> f.w_sifopc.setValue(9999));
		// The PDFs present before the click are recorded and handed to dropPdfs after the message
		// is read.
		Set<File> before = MenuFD.pdfs();
		click(f, STAMPA);
		assertTrue(dialog().contains("Nema podataka za listanje."));
		MenuFD.dropPdfs(before);
	}
}
