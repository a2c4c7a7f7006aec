/*
 * Prints the 7 x 3 labels of two articles of company 4253 from Mp42p06 through Mp42p01_8, where
 * only the first article has a bar code. It counts how often that bar code appears in the printed
 * text. The tuserprop rows of the OS user for Mp42p01_8 are saved by data() before the test and
 * written back by clean() afterwards.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.mp42p06.Mp42p06;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;
import java.util.List;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * " 7 x 3 žute " labels (Mp42p06 > Mp42p01_8 > Štampa, printed by Mp42p01_53) with bar codes: the
 * second article has none. Company 4253 is this test's own.
 */
class Mp42p01_53Test {

	/**
	 * Both articles get their prices in shop TRG, which is also passed as both store arguments.
	 */
	static final int POD = 4253, TRG = 53, ARTIKL = 53001;
	/**
	 * USER is the OS account name; settings rows are saved and restored under it.
	 */
	static final String USER = System.getProperty("user.name"), PROG = "Mp42p01_8";
	Connection con;
	List<String> props;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		// Read after clean(), so the snapshot holds the user's own settings, each row joined as
		// id|value.
		props = rows(con, "select id||'|'||value from tuserprop where username = ? and prog = ?", USER, PROG);
		// ARTIKL gets a bar code below; ARTIKL + 1 gets none.
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 53', 'kom', 'R'), (?, ?, 'Artikl 54', 'kom', 'R')", POD, ARTIKL, POD, ARTIKL + 1);
		sql(con, "insert into tbarcod (poduzece, sifart, barcode) values (?, ?, '3850000530017')", POD, ARTIKL);
		// Both articles get a price row in shop TRG: 12.5 and 7.5.
		sql(con, "insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri, datpri, cijena1, cijena2) values (?, ?, ?, 1, 1, '2026-01-02', 12.5, 10), (?, ?, ?, 1, 2, '2026-01-02', 7.5, 6)",
				POD, TRG, ARTIKL, POD, TRG, ARTIKL + 1);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// props is null when data() calls clean() before the snapshot, and again after a restore,
		// so settings are written back once per test.
		if (props != null) {
			sql(con, "delete from tuserprop where username = ? and prog = ?", USER, PROG);
			for (String r : props) {
				// Limit -1 keeps an empty value after the bar, so an empty setting goes back as an
				// empty string.
				String[] p = r.split("\\|", -1);
				sql(con, "insert into tuserprop (username, prog, id, value) values (?, ?, ?, ?)", USER, PROG, p[0], p[1]);
			}
			props = null;
		}
		// tprg rows of the company are removed as well, though nothing here inserts them.
		for (String t : new String[] {"tcijene", "tbarcod", "tartikli", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void anArticleWithoutBarCodePrintsNoneOfThePreviousOne() throws Exception {
		MpStart.main(() -> Mp42p06.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p06 l = window(Mp42p06.class);
		typeCell(l, 0, 0, "" + ARTIKL);
		typeCell(l, 1, 0, "" + (ARTIKL + 1));
		click(find(l, AbstractButton.class, b -> b.getText() != null && b.getText().contains("7 x 3")));
		Mp42p01_8 w = window(Mp42p01_8.class);
		// Spaces are removed so the digits match however the print spaces them.
		String text = MpvpMenu.print(() -> press(w, "Štampa")).replace(" ", "");
		// split with -1 gives one more piece than there are matches. So exactly one match means
		// the second label shows no bar code of the first.
		assertEquals(1, text.split("3850000530017", -1).length - 1, text);
	}
}
