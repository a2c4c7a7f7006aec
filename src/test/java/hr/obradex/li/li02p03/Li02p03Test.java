/*
 * Opens Li02p03_8 from its main with the MenuFD ARGS, then checks that closing it by its close box
 * disposes it and leaves Enter among the forward focus keys.
 */
package hr.obradex.li.li02p03;

import static hr.obradex.mpvp.maticni.MenuFD.*;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Unos uplata of li02p03 (Li02p03_8), that no menu opens, from its main. */
class Li02p03Test {

	@AfterEach
	void clean() {
		// Closes whatever windows the test left open.
		closeAll();
	}

	@Test
	void unosUplataClosedByItsCloseBoxGivesEnterBack() throws Exception {
		// main runs on the EDT, on a copy of ARGS.
		SwingUtilities.invokeLater(() -> Li02p03_8.main(ARGS.clone()));
		Li02p03_8 u = window(Li02p03_8.class);
		// Sends the close-box event on the EDT.
		edt(() -> u.dispatchEvent(new WindowEvent(u, WindowEvent.WINDOW_CLOSING)));
		assertTrue(KeyboardFocusManager.getCurrentKeyboardFocusManager().getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS)
				.contains(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)));
		assertFalse(u.isDisplayable());
	}
}
