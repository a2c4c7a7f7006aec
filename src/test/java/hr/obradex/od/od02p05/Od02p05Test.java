/*
 * Starts Od02p05 for company 1, which has no payroll record, and expects a dialog saying the
 * company is not registered. It then checks that no Od02p05 window is visible.
 */
package hr.obradex.od.od02p05;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.od.OdStart;

import java.awt.Window;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Od02p05, the workers: company 1 of the plain data has no payroll record (tpoduzec_od). */
class Od02p05Test {

	@AfterEach
	void clean() {
		closeAll();
	}

	@Test
	void anUnregisteredCompanyOpensNoList() throws Exception {
		OdStart.startLater(Od02p05::main);
		String poruka = dialog();
		assertTrue(poruka.contains("nije prijavljeno"), poruka);
		// Runs an empty task on the event thread before the windows are checked.
		edt(() -> {
		});
		for (Window w : Window.getWindows())
			assertFalse(w instanceof Od02p05 && w.isVisible(), "the list opens");
	}
}
