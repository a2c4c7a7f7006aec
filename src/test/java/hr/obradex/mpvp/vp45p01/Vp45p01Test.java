/*
 * Seeds an article and its price row with 9.75 in both price columns for warehouse 91. The test
 * types the code into the grid, checks the name, price and receipt number, and then prints through
 * Vp45p01_4. The PDF must carry the name and the price.
 */
package hr.obradex.mpvp.vp45p01;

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

/** Vp_menu > Cjenici > Cjenik Vp po izboru: Vp45p01 takes the typed articles with their VP price (tcijene) and prints them (Vp45p01_4 → Vp45p01_5). */
class Vp45p01Test {

	static final int SKL = 91, ARTIKL = 91006;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (1, ?, 'VP izbor artikal', 'kom', ' ')", ARTIKL);
		// Both price columns hold 9.75, so the check does not depend on which one the grid shows.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (1, ?, ?, 9106, 1, ?, 9.75, 9.75)", SKL, ARTIKL, Date.valueOf(GODINA + "-03-15"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tartikli where poduzece = 1 and sifart = ?", ARTIKL);
	}

	@Test
	void cjenikPoIzboruPrintsTheChosenArticles() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Cjenici", "Cjenik Vp po izboru");
		Vp45p01 w = window(Vp45p01.class);
		// Typing the code into row 0, column 0 makes the grid fill the rest of the row.
		typeCell(w, 0, 0, String.valueOf(ARTIKL));
		JTable jt = find(w, JTable.class, t -> true);
		// The price cell may use a decimal comma, so it is changed to a point before comparing.
		assertEquals("VP izbor artikal|9.75|9106", jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3).toString().replace(',', '.') + "|" + jt.getValueAt(0, 4));

		Set<File> before = pdfs();
		press(w, Fun.Convert("[tampa"));
		// Ok in the Vp45p01_4 window starts the print that report(before) then reads.
		click(window(Vp45p01_4.class), "Ok");
		String text = report(before);
		assertTrue(text.contains("VP izbor artikal"), text);
		// Either decimal separator is accepted in the report text.
		assertTrue(text.contains("9,75") || text.contains("9.75"), text);
	}
}
