/*
 * Seeds a tax rate of 25, an article with that rate and a price row with cijena1 10 and cijena2 8
 * in warehouse 91. The test types the article code into the first grid cell and checks the filled
 * row. It then prints through the Vp42p01_4 dialog and looks for the name and the VP price in the
 * PDF.
 */
package hr.obradex.mpvp.vp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.sql.Date;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Vp_menu > Primka > Naljepnice s cijenama: Vp42p01 takes the typed articles with their prices (tcijene, retail plus tporstop tax) and prints the labels (Vp42p01_4 → Vp42p01_5). */
class Vp42p01Test {

	static final int SKL = 91, ARTIKL = 91010, POREZ = 91;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		// Removing leftovers first lets the inserts start from a known state.
		clean();
		sql(con, "insert into tporstop (poduzece, sifpor, status, stopa1, oznaka1) values (1, ?, 0, 25, 'P')", POREZ);
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, sifpor) values (1, ?, 'VP naljepnica artikal', 'kom', ' ', ?)", ARTIKL, POREZ);
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, 9110, 1, ?, 10, 8)", SKL, ARTIKL, Date.valueOf(GODINA + "-03-15"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
		sql(con, "delete from tporstop where poduzece = 1 and sifpor = ?", POREZ);
	}

	@Test
	void naljepnicePrintTheArticlesWithTheirPrices() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Primka", "Naljepnice s cijenama");
		Vp42p01 w = window(Vp42p01.class);
		typeCell(w, 0, 0, String.valueOf(ARTIKL));
		// The predicate accepts any table, so the first JTable found is used.
		JTable jt = find(w, JTable.class, t -> true);
		// Column 3 is cijena1 10 plus the 25 % rate, 10 × 1.25 = 12.5. Column 4 is cijena2 8.0,
		// and column 5 is receipt 9110.
		assertEquals("VP naljepnica artikal|12.5|8.0|9110", jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 4) + "|" + jt.getValueAt(0, 5));

		Set<File> before = pdfs();
		// The button is matched by the label Fun.Convert returns for this string.
		press(w, Fun.Convert("[tampa"));
		// The print runs only after Ok in the second window.
		click(window(Vp42p01_4.class), "Ok");
		String text = report(before);
		assertTrue(text.contains("VP naljepnica artikal"), text);
		// The label must show the VP price 8 with two decimals.
		assertTrue(text.contains("Vp: 8.00"), text);
	}
}
