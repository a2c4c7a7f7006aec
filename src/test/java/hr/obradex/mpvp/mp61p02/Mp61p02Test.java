/*
 * Checks that cloning a promotional action in Mp61p02_2 copies its header and item under the next
 * action number. Setup adds the shared data, clears this shop's actions, then seeds the counters
 * and action 9601 with one item, both at status 2. The test launches the window through its main
 * with year 2026, selects the first row and sets the answer "Da" before clicking Kloniraj. It then
 * checks the copied rows, the advanced counter and the table's row count.
 */
package hr.obradex.mpvp.mp61p02;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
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

/** Akcije (Mp61p02_2 from its main) of shop 96 in 2026: action 9601 with one item. */
class Mp61p02Test {

	/**
	 * AKCIJA sits just below the counter value 9602, so the clone becomes 9602.
	 */
	static final int TRG = MpvpMenu.TRG, AKCIJA = 9601;
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Leftover actions of the shop are deleted after the shared seed and before the new rows.
		clean();
		// the shop's counters of lists (110) and of actions (115)
		sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, 110, ?, 9650), (1, 2026, 115, ?, 9602)", TRG, TRG);
		// The source header has status 2, and the clone is expected at 0.
		sql(con, "insert into t_takcija_gla (poduzece, siftrg, godina, datum, broj_akcije, opis, status, operater, brdok) values (1, ?, 2026, '2026-01-15', ?, 'Akcija 96', 2, 'admin', 0)", TRG, AKCIJA);
		sql(con, "insert into t_akcije_sta (poduzece, siftrg, godina, broj_akcije, redbr, sifart, kolicina, cijena, status, operater) values (1, ?, 2026, ?, 1, ?, 5, 9.99, 2, 'admin')", TRG, AKCIJA, MpvpMenu.ARTIKL);
	}

	void clean() throws Exception {
		sql(con, "delete from t_takcija_gla where poduzece = 1 and siftrg = ?", TRG);
		sql(con, "delete from t_akcije_sta where poduzece = 1 and siftrg = ?", TRG);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		clean();
		MpvpMenu.clean(con);
		con.close();
	}

	/** Kloniraj copies the chosen action, header and items, under the next action number, and the list shows it. */
	@Test
	void klonirajCopiesTheActionUnderTheNextActionNumber() throws Exception {
		String[] s = MpvpMenu.sesija(TRG);
		s[4] = "2026";
		MpStart.main(() -> Mp61p02_2.main(s));
		Mp61p02_2 w = window(Mp61p02_2.class);
		JTable jt = MenuFD.find(w, JTable.class, t -> true);
		// Row 0 is the only action of the shop.
		edt(() -> jt.setRowSelectionInterval(0, 0));
		// The answer is registered before the click, so the question Kloniraj asks is answered
		// "Da".
		MenuFD.answer("Da");
		click(w, "Kloniraj");
		awaitText(w, "poruka", "Kloniranje uspje\u0161no obavljeno");
		// count(*) over () adds the number of headers numbered 9602, so the trailing 1 rules out
		// duplicates.
		assertEquals("Akcija 96|0|1", MenuFD.rows(con, "select opis, status, count(*) over () from t_takcija_gla where poduzece = 1 and siftrg = ? and godina = 2026 and broj_akcije = 9602", TRG).get(0));
		// A single item row is expected: number 1, the article, 5 pcs at 9.99, with status reset
		// from 2 to 0.
		assertEquals("1|" + MpvpMenu.ARTIKL + "|5.0000|9.9900|0", String.join("", MenuFD.rows(con, "select redbr, sifart, kolicina, cijena, status from t_akcije_sta where poduzece = 1 and siftrg = ? and godina = 2026 and broj_akcije = 9602", TRG)));
		// The action counter moved on from 9602 to 9603.
		assertEquals("9603", one(con, "select broj from tbroj where poduzece = 1 and godina = 2026 and sifdok = 115 and oj = ?", TRG));
		// The table now shows the source action and its clone.
		assertEquals(2, jt.getRowCount());
	}
}
