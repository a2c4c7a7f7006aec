/*
 * Opens the Od02p10 list through OdStart, opens its search form with Traži, presses OK and checks
 * that the search form's own connection con is closed afterwards.
 */
package hr.obradex.od.od02p10;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Od02p10, primici po osnovi doprinosa (tpridop): the list and its search form. */
class Od02p10Test {

	@AfterEach
	void clean() throws Exception {
		closeAll();
	}

	@Test
	void traziZatvaraSvojuVezu() throws Exception {
		// OK of the search closes the form, and with it the form's own database connection
		OdStart.start(Od02p10::main);
		Od02p10 list = window(Od02p10.class);
		press(list, "Traži");
		Od02p10_4 trazi = window(Od02p10_4.class);
		press(trazi, "OK");
		// Reads the search form's con field directly after OK.
		assertTrue(trazi.con.isClosed());
	}
}
