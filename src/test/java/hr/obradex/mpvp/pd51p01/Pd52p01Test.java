/*
 * Opens Pd52p01 through its main with the shared ARGS and checks the live Swing window in two
 * ways. The first test checks the layout of the refresh and XML buttons. The second checks that
 * the Dodavanje period dialog Pd52p01_2 closes its own connection on OK. No data is seeded, and
 * all windows are closed after each test.
 */
package hr.obradex.mpvp.pd51p01;

import static hr.obradex.mpvp.maticni.MenuFD.*;

import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.button.dodaj.dodaj_button;
import hr.obradex.button.ispravak.ispravak1_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.button.xml.xml_button;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Pd52p01 from its main: the 2014 VAT returns of company 1; Dodavanje asks for the period. */
class Pd52p01Test {

	@AfterEach
	void close() {
		closeAll();
	}

	/** The refresh button stands below the XML button, not on it. */
	@Test
	void theRefreshButtonDoesNotCoverTheXmlButton() throws Exception {
		Pd52p01.main(ARGS);
		Pd52p01 w = window(Pd52p01.class);
		// Bounds stay empty until layout, and empty bounds would let the overlap check pass;
		// waiting for a height avoids that.
		await(() -> find(w, xml_button.class, b -> true).getHeight() > 0, "the buttons laid out");
		assertFalse(onEdt(() -> find(w, ispravak1_button.class, b -> true).getBounds().intersects(find(w, xml_button.class, b -> true).getBounds())));
	}

	/** OK of the period dialog hands over to the entry screen and releases the dialog's connection. */
	@Test
	void okOfThePeriodDialogReleasesItsConnection() throws Exception {
		Pd52p01.main(ARGS);
		click(find(window(Pd52p01.class), dodaj_button.class, b -> true));
		Pd52p01_2 d = window(Pd52p01_2.class);
		// Captured before OK, so the connection can still be checked after the dialog has handed
		// over.
		Connection c = d.con;
		click(find(d, ok_button.class, b -> true));
		// A failing isClosed counts as not yet closed, so the wait keeps polling instead of
		// failing.
		await(() -> { try { return c.isClosed(); } catch (Exception e) { return false; } }, "the dialog's connection closed");
	}
}
