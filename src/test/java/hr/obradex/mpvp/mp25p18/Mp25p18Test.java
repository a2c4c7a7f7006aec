/*
 * Opens Mp25p18_30 from its main with a session-based parameter array that names price list 9601.
 * It checks the table the screen shows for a company price list line whose article has no row in
 * the article table. clean() removes that line before and after each test.
 */
package hr.obradex.mpvp.mp25p18;

import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp25p18_30 from its main: the best purchase price of each article over the chosen price lists of the company (cc_tprista_mp). */
class Mp25p18Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		clean();
	}

	void clean() throws Exception {
		sql(con, "delete from cc_tprista_mp where poduzece = 1 and siftrg = 0 and godpri = 2026 and bropri = 9601");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void aLineWhoseArticleIsGoneIsListed() throws Exception {
		// Article 96099 is not inserted anywhere in the test, so the line points to an article
		// that does not exist; siftrg 0 holds the company's price lists.
		sql(con, "insert into cc_tprista_mp (poduzece, siftrg, godpri, datpri, bropri, brstapri, sifart, sifpart, jnabvrije) values (1, 0, 2026, '2026-01-15', 9601, 1, 96099, ?, 9)", MpvpMenu.DOBAVLJAC);
		String[] s = MpvpMenu.sesija(96);
		// Keeps the first four session values and slot 5 and 6, puts the year at slot 4, and adds
		// the price list number 9601 as an eighth slot.
		String[] par = {s[0], s[1], s[2], s[3], "2026", s[5], s[6], "9601"};
		MpStart.main(() -> Mp25p18_30.main(par));
		JTable jt = find(window(Mp25p18_30.class), JTable.class, t -> true);
		assertEquals(1, jt.getRowCount());
		// Column 1 renders as an empty string, not as null, because null would concatenate to
		// "96099|null".
		assertEquals("96099|", jt.getValueAt(0, 0) + "|" + jt.getValueAt(0, 1));
	}
}
