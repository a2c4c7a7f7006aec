/*
 * Seeds two articles in warehouse 91 with a stock of 5 each. Only the first has a price and a
 * minimum above its stock. One test checks the stock list's cells and a print through the print
 * dialog. The other prints the minimum-stock report and checks that only the first article
 * appears. clean() deletes the price, stock and articles by code.
 */
package hr.obradex.mpvp.vp05p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.test.VpMenu;
import hr.obradex.util.Fun;

import java.io.File;
import java.sql.Connection;
import java.util.Set;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Vp_menu > Zalihe > Zalihe Vp: Vp05p01 lists the warehouse's stock (tzalihe_mp valued at the tcijene price) and prints it
 * (Vp05p01_10 → Vp05p01_20); Minimalne zalihe Vp: Vp05p01_40 prints the articles whose stock is below tartikli.minzal.
 */
class Vp05p01Test {

	/**
	 * The second article is ARTIKL + 1, 91003; both are deleted together in clean().
	 */
	static final int SKL = 91, ARTIKL = 91002;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		String artikl = "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza, minzal) values (1, ?, ?, 'kom', ' ', ?)";
		// minzal 10 against a stock of 5 puts the first article below its minimum; the second
		// article's minzal of 2 keeps it off.
		sql(con, artikl, ARTIKL, "VP zaliha artikal", 10);
		sql(con, artikl, ARTIKL + 1, "VP dovoljan artikal", 2);
		String zaliha = "insert into tzalihe_mp (poduzece, sifart, siftrg, godzal, kolzal, vrizal, kolula, vriula) values (1, ?, ?, ?, 5, 60, 5, 60)";
		sql(con, zaliha, ARTIKL, SKL, GODINA);
		sql(con, zaliha, ARTIKL + 1, SKL, GODINA);
		// Only the first article gets a price, 12.5, which values its stock of 5 at 62.5.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1) values (1, ?, ?, 1, 1, ?, 12.5)", SKL, ARTIKL, java.sql.Date.valueOf(GODINA + "-03-15"));
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		sql(con, "delete from tcijene where poduzece = 1 and siftrg = ? and sifart = ?", SKL, ARTIKL);
		sql(con, "delete from tzalihe_mp where poduzece = 1 and siftrg = ? and sifart in (?, ?)", SKL, ARTIKL, ARTIKL + 1);
		sql(con, "delete from tartikli where poduzece = 1 and sifart in (?, ?)", ARTIKL, ARTIKL + 1);
	}

	@Test
	void zaliheVpListsAndPrintsTheStock() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zalihe", "Zalihe Vp");
		Vp05p01 w = window(Vp05p01.class);
		JTable jt = find(w, JTable.class, t -> true);
		// Row 0 shows code, name, quantity 5.0 and value 62.5, which is 5 × 12.5.
		assertEquals(ARTIKL + "|VP zaliha artikal|5.0|62.5", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 4));
		// The second article has no tcijene row, so its value column shows 0.0.
		assertEquals(ARTIKL + 1 + "|0.0", jt.getValueAt(1, 0) + "|" + jt.getValueAt(1, 4));
		// The table has a third row, and it is empty.
		assertEquals(null, jt.getValueAt(2, 0));

		// Recorded before printing, so report() can pick out the file this print creates.
		Set<File> before = pdfs();
		press(w, Fun.Convert("[tampa"));
		Vp05p01_10 p = window(Vp05p01_10.class);
		click(p, Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("VP zaliha artikal"), text);
		assertTrue(text.contains(String.valueOf(ARTIKL)), text);
	}

	@Test
	void minimalneZaliheVpPrintsTheArticlesBelowTheirMinimum() throws Exception {
		VpMenu.start(VpMenu.skladiste(SKL), "Zalihe", "Minimalne zalihe Vp");
		Set<File> before = pdfs();
		// Prints straight from the minimum-stock window, with no separate dialog.
		click(window(Vp05p01_40.class), Fun.Convert("[tampa"));
		String text = report(before);
		assertTrue(text.contains("VP zaliha artikal"), text);
		// A stock of 5 is not below a minimum of 2, so the second article must be missing.
		assertFalse(text.contains("VP dovoljan artikal"), text);
	}
}
