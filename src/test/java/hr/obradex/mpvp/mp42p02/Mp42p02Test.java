/*
 * Starts the Mp42p02 list for company 7742 with one article, its bar code and its price in shop
 * 42. It checks that typing into the first cell fills row 0 with the article's code and name, both
 * for the bar code and for a code typed after Izbor. lista() opens the list; red() reads a row's
 * first two cells from the static Mp42p02.jt through onEdt.
 */
package hr.obradex.mpvp.mp42p02;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p02 (Štampa naljepnica sa cijenama - 10 x 4, from its own main): the article typed into the
 * list by code or bar code is looked up and filled in. Company 7742 is this test's own.
 */
class Mp42p02Test {

	/**
	 * TRG goes into both store arguments and into the price row.
	 */
	static final int POD = 7742, TRG = 42, ARTIKL = 42001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 42', 'kom', 'R')", POD, ARTIKL);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, ?, '3850000420013')", POD, ARTIKL);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (?, ?, ?, 1, 1, '2026-01-02', 12.5, 10)", POD, TRG, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tcijene", "tbarcod", "tartikli", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	Mp42p02 lista() throws Exception {
		MpStart.main(() -> Mp42p02.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		return window(Mp42p02.class);
	}

	List<String> red(int i) throws Exception {
		// jt is static on Mp42p02, so it is read through the class and not the window.
		return onEdt(() -> List.of(Mp42p02.jt.getValueAt(i, 0).toString().trim(), Mp42p02.jt.getValueAt(i, 1).toString().trim()));
	}

	@Test
	void aBarCodeTypedIntoTheListGivesItsArticle() throws Exception {
		Mp42p02 l = lista();
		typeCell(l, 0, 0, "3850000420013");
		// The bar code typed is replaced in the cell by article code 42001.
		assertEquals(List.of("" + ARTIKL, "Artikl 42"), red(0));
	}

	@Test
	void afterIzborTheTypedCodeIsStillLookedUp() throws Exception {
		Mp42p02 l = lista();
		press(l, "Izbor");
		// Waits for the Mp42p02_13 window Izbor opens, leaves it open and types into the list.
		window(Mp42p02_13.class);
		typeCell(l, 0, 0, "" + ARTIKL);
		assertEquals(List.of("" + ARTIKL, "Artikl 42"), red(0));
	}
}
