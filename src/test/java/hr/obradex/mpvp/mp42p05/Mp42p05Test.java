/*
 * Starts Mp42p05 for company 7745 with one article. After two Izbor presses in a row, it types the
 * code into the first cell and checks that row 0 shows the code and the name Artikl 45. clean()
 * runs before seeding and after the test, deleting the company's tartikli and tprg rows after
 * closeAll().
 */
package hr.obradex.mpvp.mp42p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.test.MpStart;

import java.sql.Connection;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Mp42p05 (Štampa barkodova, from its own main): the article code typed into the list is looked
 * up and filled in. Company 7745 is this test's own.
 */
class Mp42p05Test {

	static final int POD = 7745, TRG = 45, ARTIKL = 45001;
	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into tartikli (poduzece, sifart, nazart, jmjere, ambalaza) values (?, ?, 'Artikl 45', 'kom', 'R')", POD, ARTIKL);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		for (String t : new String[] {"tartikli", "tprg"})
			sql(con, "delete from " + t + " where poduzece = ?", POD);
	}

	@Test
	void afterIzborTwiceTheTypedCodeIsStillLookedUp() throws Exception {
		MpStart.main(() -> Mp42p05.main(new String[] {"" + POD, "0", "" + TRG, "" + TRG, "" + GODINA, "0", "admin"}));
		Mp42p05 l = window(Mp42p05.class);
		// Izbor is pressed twice; the typed code must still be looked up after the second press.
		press(l, "Izbor");
		press(l, "Izbor");
		typeCell(l, 0, 0, "" + ARTIKL);
		// Both cells are read from the static Mp42p05.jt on the event thread.
		assertEquals(List.of("" + ARTIKL, "Artikl 45"),
				onEdt(() -> List.of(Mp42p05.jt.getValueAt(0, 0).toString().trim(), Mp42p05.jt.getValueAt(0, 1).toString().trim())));
	}
}
