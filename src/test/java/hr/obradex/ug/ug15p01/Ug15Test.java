/*
 * Checks that saving a stored payment order in either order window leaves its invsif column as it
 * was. One connection and one set of seeded rows serve both tests: they are created before all
 * tests and removed after them. Each test inserts its own order through nalog and starts the
 * window on the event thread, passing the new row's number as the eighth session argument. It then
 * presses the save button and reads invsif back from the table.
 */
package hr.obradex.ug.ug15p01;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.ug.UgData.GODINA;
import static hr.obradex.ug.UgData.PODUZECE;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.ug.UgData;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The payment orders of the contract work (Ug15p13 HUB3, Ug15p33 SEPA): an order with invsif 7
 * opened from its row number and saved unchanged keeps its invsif.
 */
class Ug15Test {

	/**
	 * Shared by both tests and by nalog; it is opened in run and closed only in clean, after the
	 * seeded rows are removed.
	 */
	static Connection con;

	@BeforeAll
	static void run() throws Exception {
		con = db();
		UgData.seed(con);
	}

	@AfterAll
	static void clean() throws Exception {
		UgData.ocisti(con);
		con.close();
	}

	@AfterEach
	void close() {
		// Closes the windows a test opened so that window(...) in the next test finds only the
		// window that test started.
		closeAll();
	}

	/** A stored order with invsif 7; gives the session arguments with its row number in slot 7. */
	static String[] nalog() throws Exception {
		// The insert ends with returning redni, and one gives back the generated row number as
		// text, ready to put into the argument array. The order is dated 31 March of GODINA, and
		// invsif is the fixed value 7 that both tests read back.
		String redni = one(con, "insert into tvirman_ug (poduzece, godina, sifpart, zad1, sifzad, invsif, svrdoz1, ukorist1, pozivbr1, "
				+ "pozivbr2, iznos, sysdat, ziro, iban, sifnam) values (?, ?, 0, '', 0, 7, 'Isplata', 'Horvat Ivan', 0, '', 100, ?, "
				+ "'HR1210010051863000160', 'HR1210010051863000160', 'OTHR') returning redni", PODUZECE, GODINA,
				java.sql.Date.valueOf(GODINA + "-03-31"));
		// copyOf makes a new array of length 8, padding with null or cutting ARGS as needed, so
		// the shared ARGS is never changed by one test for the next.
		String[] a = Arrays.copyOf(ARGS, 8);
		a[7] = redni;
		return a;
	}

	/** Spremi promjene on the HUB3 order (Ug15p13) keeps the stored invsif. */
	@Test
	void hub3SpremaInvsif() throws Exception {
		String[] a = nalog();
		// The window takes the argument array with the row number in slot 7, so it opens on
		// exactly the row that nalog just inserted.
		edt(() -> Ug15p13.main(a, null));
		press(window(Ug15p13.class), "Spremi promjene");
		// The row number is carried as text in the arguments, so it is parsed back to a long to
		// bind against redni. invsif is read as text, hence the expected "7".
		assertEquals("7", one(con, "select invsif from tvirman_ug where redni = ?", Long.parseLong(a[7])));
	}

	/** Spremi promjene on the SEPA order (Ug15p33) keeps the stored invsif. */
	@Test
	void sepaSpremaInvsif() throws Exception {
		String[] a = nalog();
		edt(() -> Ug15p33.main(a, null));
		press(window(Ug15p33.class), "Spremi promjene");
		assertEquals("7", one(con, "select invsif from tvirman_ug where redni = ?", Long.parseLong(a[7])));
	}
}
