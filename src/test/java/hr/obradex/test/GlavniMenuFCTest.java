package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.choose;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.mpvp.mp08p01.Mp08p01;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** GlavniMenuFC carries Mat_menuFD's jobs through Mat_menuFC, for its own session. */
class GlavniMenuFCTest {

	@AfterEach
	void tearDown() {
		MenuFD.closeAll();
	}

	@Test
	void menuRunsMat_menuFDJobsForItsSessionAndChangesOperatorThroughPromjenaOpFC() throws Exception {
		// a session GlavniMenuFD was left with must not be the one the jobs get
		GlavniMenuFD.w_poduzece = "913";
		// ARGS is cloned so the menu cannot alter the shared MenuFD.ARGS used by later tests.
		GlavniMenuFC glavni = onEdt(() -> new GlavniMenuFC(ARGS.clone()));
		onEdt(() -> {
			glavni.setVisible(true);
			return null;
		});
		choose(glavni, "Partneri");
		window(Mp08p01.class);
		// The job must see company 1 from ARGS, not the 913 planted in GlavniMenuFD above.
		assertEquals("1", Mp08p01.w_poduzece);

		choose(glavni, "Promjena Operatera");
		window(PromjenaOpFC.class);
		// Opening the operator change hides the main menu.
		assertFalse(glavni.isVisible());
	}
}
