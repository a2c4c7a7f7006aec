/*
 * Tests the stock print of shop 96 from the Maticni menu. setUp seeds one stock row for the shared
 * test article. Each test opens the list as a session of shop 96, presses Štampa to reach the
 * print form Mp33p01_10, then presses one of its print buttons and checks the PDF text. tearDown
 * closes the windows before it removes the seeded data and closes the connection. It also deletes
 * any file named "96" so that each test's check for that file starts from an empty state.
 */
package hr.obradex.mpvp.mp33p01;

import static hr.obradex.mpvp.maticni.MaticniMenu.gumb;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniMenu;
import hr.obradex.test.MpvpMenu;

import java.io.File;
import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Maticni > Maloprodaja > Zalihe > Stanje zaliha: the stock of shop 96 (tzalihe_mp) printed from its list. */
class Mp33p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = db();
		MpvpMenu.seed(con);
		// The row holds quantity 3 and value 45 in both column pairs, so the full print is
		// expected to show 45.00.
		sql(con, "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolula, vriula, kolzal, vrizal) values (1, ?, 96, 2026, 3, 45, 3, 45)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first, then the data is removed while the connection is still open,
		// and only then is the connection closed.
		closeAll();
		MpvpMenu.clean(con);
		con.close();
		// Removes a file named after the shop in the working directory, so a file left by one test
		// cannot decide the assertFalse of the next.
		new File("96").delete();
	}

	@Test
	void theStockOfTheShopIsPrinted() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Zalihe", "Stanje zaliha");
		edt(gumb(window(Mp33p01.class), "Štampa")::doClick);
		Mp33p01_10 w = window(Mp33p01_10.class);
		// MpvpMenu.print runs the click and returns the text of the PDF it produced.
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		assertTrue(pdf.contains("96001 Artikl 96") && pdf.contains("45.00"), pdf);
		assertFalse(new File("96").exists(), "the print writes no CSV named after the shop");
	}

	@Test
	void theVeturaPrintWritesNoCsvNamedAfterTheShop() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Zalihe", "Stanje zaliha");
		edt(gumb(window(Mp33p01.class), "Štampa")::doClick);
		Mp33p01_10 w = window(Mp33p01_10.class);
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa Vetura")::doClick));
		assertTrue(pdf.contains("96001 Artikl 96"), pdf);
		assertFalse(new File("96").exists(), "the print writes no CSV named after the shop");
	}

	@Test
	void nameAndCodeSortPrintTheStock() throws Exception {
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Zalihe", "Stanje zaliha");
		edt(gumb(window(Mp33p01.class), "Štampa")::doClick);
		Mp33p01_10 w = window(Mp33p01_10.class);
		// The s_nazart option is set on the EDT before printing, and the article must still
		// appear.
		edt(() -> w.s_nazart.setSelected(true));
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Štampa")::doClick));
		assertTrue(pdf.contains("96001 Artikl 96"), pdf);
	}

	@Test
	void shortStockTotalAddsTheShownValues() throws Exception {
		MpvpMenu.primka(con, 9601, "2026-01-15");
		// Only vrizal moves to 40 while vriula keeps 45, so the assertion below tells which column
		// the short print totals.
		sql(con, "update tzalihe_mp set vrizal = 40 where poduzece = 1 and siftrg = 96");
		MaticniMenu.start(MpvpMenu.sesija(96), "Maloprodaja", "Zalihe", "Stanje zaliha");
		edt(gumb(window(Mp33p01.class), "Štampa")::doClick);
		Mp33p01_10 w = window(Mp33p01_10.class);
		String pdf = MpvpMenu.print(() -> edt(gumb(w, "Skraćena Štampa")::doClick));
		// 40.00 must be present and 45.00 absent, so the short print takes the updated stock value
		// and not the one left in the other column.
		assertTrue(pdf.contains("40.00") && !pdf.contains("45.00"), pdf);
	}
}
