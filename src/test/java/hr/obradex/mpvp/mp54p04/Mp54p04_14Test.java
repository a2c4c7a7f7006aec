/*
 * Starts Mp54p04_14 through its main inside MpStart with the shared session arguments and passes
 * once its window can be found; every window is closed after each test.
 */
package hr.obradex.mpvp.mp54p04;

import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Mp54p04_14 (Dnevnik računa VP po operaterima) from its own main, as no menu opens it. */
class Mp54p04_14Test {

	@AfterEach
	void tearDown() {
		MenuFD.closeAll();
	}

	/** The seven session arguments (company nivo warehouse shop year status operator) open the form. */
	@Test
	void theSessionArgumentsOpenTheForm() throws Exception {
		// The arguments are cloned, so anything the form writes into its array cannot change
		// MenuFD.ARGS for later tests.
		MpStart.main(() -> Mp54p04_14.main(MenuFD.ARGS.clone()));
		window(Mp54p04_14.class);
	}
}
