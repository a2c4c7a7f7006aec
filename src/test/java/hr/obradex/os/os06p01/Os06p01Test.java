package hr.obradex.os.os06p01;

import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;
import hr.obradex.util.Fun;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Kartica OSA from its main, on the assets of Osnovna (1 Laptop, 2 Stol, 3 Printer). */
class Os06p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	@Test
	void karticaOfTheWholeRangePrintsEachAssetOnItsPage() throws Exception {
		OStart.main(() -> Os06p01.main(S));
		MenuFD.click(window(Os06p01.class), Fun.Convert("\u0160tampa"));
		// the form's own defaults: assets 0 to 999999999, RJ 0 to 9999, any kind of traffic, sorted by asset
		String text = OStart.print(window(Os06p01_4.class), "\u0160tampa");
		assertTrue(text.contains("1 Laptop Amortizaciona grupa 1 Racunala") && text.contains("2 Stol Amortizaciona grupa 1 Racunala"), text);
		assertTrue(text.contains("3 Printer Amortizaciona grupa 1 Racunala") && text.contains("Strana 3 / 3"), text);
	}
}
