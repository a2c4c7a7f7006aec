/*
 * Checks that renumbering a donor's donations from the donor card, accepting the proposed number,
 * shifts them down while keeping every number positive. Each test seeds the Davaoci data on a
 * fresh connection, drives the windows through MenuFD's press and window helpers, and reads the
 * result back with SQL. Tear-down closes the windows before removing the seeded rows.
 */
package hr.obradex.ddk.dk01p01;

import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.Davaoci;
import hr.obradex.test.OStart;

import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The donor card (Dk01p01_1) from its main, on the donors of Davaoci. */
class Dk01p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Davaoci.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		// Windows are closed first, before the rows they were opened on are deleted and the
		// connection is closed.
		MenuFD.closeAll();
		Davaoci.clean(con);
		// The tprg rows of the test company are removed as well, so each run starts without any
		// left from the previous one.
		sql(con, "delete from tprg where poduzece = ?", Davaoci.POD);
		con.close();
	}

	@Test
	void renumeriranjeWithTheProposedNumberKeepsTheDonationsAboveZero() throws Exception {
		// Horvat's three donations numbered 3, 5 and 7
		sql(con, "update tdavanja set rbr = rbr * 2 + 1 where poduzece = ? and sifra_dav = 1", Davaoci.POD);
		// The seeded session arguments are widened to nine, and slots 7 and 8 are filled for
		// Dk01p01_1.main.
		String[] s = Arrays.copyOf(Davaoci.S, 9);
		s[7] = "1";
		s[8] = "U";
		OStart.main(() -> Dk01p01_1.main(s, null));
		press(window(Dk01p01_1.class), "Renumeriraj");
		// The first press opens Dk01p01_3, and its own Renumeriraj confirms the proposed number.
		press(window(Dk01p01_3.class), "Renumeriraj");
		// 3, 5, 7 must become 1, 3, 5, which is the same spacing moved down by two, with none at
		// zero or below.
		assertEquals(List.of("1", "3", "5"), rows(con, "select rbr from tdavanja where poduzece = ? and sifra_dav = 1 order by rbr", Davaoci.POD));
	}
}
