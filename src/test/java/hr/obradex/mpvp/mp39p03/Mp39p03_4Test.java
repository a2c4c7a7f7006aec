/*
 * Opens Mp39p03_4 from its main with a session for shop 96 and checks that the inventory date
 * field is on screen; nothing is written, so tearDown only closes the windows.
 */
package hr.obradex.mpvp.mp39p03;

import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Mp39p03_4 from its main: the form of the inventory list (Mp39p03) asks for the inventory date. */
class Mp39p03_4Test {

	@AfterEach
	void tearDown() {
		MenuFD.closeAll();
	}

	@Test
	void theInventoryDateCanBeEntered() throws Exception {
		MpStart.main(() -> Mp39p03_4.main(MpvpMenu.sesija(96)));
		Mp39p03_4 form = window(Mp39p03_4.class);
		assertTrue(MenuFD.onEdt(() -> form.w_datumod.isShowing()));
	}
}
