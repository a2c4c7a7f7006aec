/*
 * Opens Mp42p01_59 for receipt PRIMKA of shop 7023 and presses Izlaz, then waits for the window's
 * con to report closed. Nothing is seeded, so only closeAll() runs after the test.
 */
package hr.obradex.mpvp.mp42p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;

import hr.obradex.test.Trg7023;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The declarations 11 x 4 (Mp42p01_59 as Mp25p01's Deklaracije 1 starts it) left through Izlaz. */
class Mp42p01_59Test {

	@AfterEach
	void end() {
		closeAll();
	}

	@Test
	void izlazClosesTheWindowsConnection() throws Exception {
		String[] s = Trg7023.session(Trg7023.TRG);
		String[] par = {s[0], s[1], s[2], s[3], s[4], s[5], s[6], "" + Trg7023.PRIMKA, "", "", "0", "", "", "", "", ""};
		Mp42p01_59 w = Trg7023.start(Mp42p01_59.class, () -> Mp42p01_59.main(par, null, 0));
		press(w, "Izlaz");
		// An exception from isClosed() counts as not yet closed, and the wait goes on.
		await(() -> {
			try {
				return w.con.isClosed();
			} catch (Exception e) {
				return false;
			}
		}, "the window's connection closed");
	}
}
