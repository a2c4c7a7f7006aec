/*
 * Checks the terminal inventory form Os08p01, started from its main, on three seeded tinosa_prep
 * rows. A new RJ for selected rows goes through Os08p01_2, which refuses an unknown RJ, and
 * deleting a selected row goes through Os08p01_1. stanje reads the table after each step, so each
 * assertion checks the stored rows rather than the screen.
 */
package hr.obradex.os.os08p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.Osnovna.GOD;
import static hr.obradex.test.Osnovna.POD;
import static hr.obradex.test.Osnovna.S;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.OStart;
import hr.obradex.test.Osnovna;

import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Inventura OSA iz prenosnog terminala from its main: three rows of transfer 5 read by the terminal
 * (assets 1, 2 and 2 again, all in RJ 10); the selected rows get another RJ (Os08p01_2) or are
 * deleted (Os08p01_1).
 */
class Os08p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		Osnovna.seed(con);
		// The fixed values are unit 0, transfer 5, one piece, RJ 10 and status 0. ?::date casts
		// the bound value to a date.
		String p = "insert into tinosa_prep (poduzece, godina, oj, brprenosa, redbr, datum, sifosa, brkom, rj, slog, status) values (?, ?, 0, 5, ?, ?::date, ?, 1, 10, ?, 0)";
		sql(con, p, POD, GOD, 1, Osnovna.datum("12-01"), 1, "0001");
		sql(con, p, POD, GOD, 2, Osnovna.datum("12-01"), 2, "0002");
		sql(con, p, POD, GOD, 3, Osnovna.datum("12-01"), 2, "0002");
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		Osnovna.clean(con);
		con.close();
	}

	static String stanje(Connection con) throws Exception {
		// Each row becomes redbr:sifosa/rj, for example 2:2/20, ordered by redbr and joined by
		// spaces.
		return String.join(" ", rows(con, "select redbr||':'||sifosa||'/'||rj from tinosa_prep where poduzece = ? order by redbr", POD));
	}

	@Test
	void ispravakRjAndBrisanjeWorkOnTheSelectedRows() throws Exception {
		OStart.main(() -> Os08p01.main(S));
		Os08p01 f = window(Os08p01.class);
		// The table indices are zero-based, so 1 to 2 selects the second and third rows, which are
		// redbr 2 and 3.
		edt(() -> f.jt.setRowSelectionInterval(1, 2));
		press(f, "Isp.RJ");
		Os08p01_2 rj = window(Os08p01_2.class);
		// an RJ that does not exist is refused
		edt(() -> ((JFormattedTextField) MenuFD.field(rj, "w_rj")).setValue(30));
		press(rj, "OK");
		assertEquals("RJ ne postoji !! ", ((JLabel) MenuFD.field(rj, "poruka")).getText());
		// The refused RJ 30 changes nothing.
		assertEquals("1:1/10 2:2/10 3:2/10", stanje(con));
		edt(() -> ((JFormattedTextField) MenuFD.field(rj, "w_rj")).setValue(20));
		press(rj, "OK");
		// Only the two selected rows move to RJ 20.
		assertEquals("1:1/10 2:2/20 3:2/20", stanje(con));
		MenuFD.closeAll();

		OStart.main(() -> Os08p01.main(S));
		Os08p01 g = window(Os08p01.class);
		// Index 2 selects the third row, redbr 3, and it is the only row deleted.
		edt(() -> g.jt.setRowSelectionInterval(2, 2));
		press(g, "Brisanje");
		Os08p01_1 b = window(Os08p01_1.class);
		press(b, "OK");
		assertEquals(" Podaci obrisani !", ((JLabel) MenuFD.field(b, "poruka")).getText());
		assertEquals("1:1/10 2:2/20", stanje(con));
	}
}
