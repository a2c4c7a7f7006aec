/*
 * Drives the PoduzeceY login window the way a user would. Blue is built with a session of company
 * 1 and the clock's current year, the credentials are typed and OK is clicked, and then the test
 * checks which windows remain. A good password leaves GlavniMenu visible, disposes Blue and fills
 * GlavniMenu's static session fields. A wrong password keeps Blue open with its message.
 */
package hr.obradex.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.util.Fun;

import java.awt.Frame;
import java.time.Year;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Login of the PoduzeceY program against the local database (seed operator admin/admin, company 1). */
class BlueTest {

	@AfterEach
	void closeFrames() {
		// Disposing every frame keeps a GlavniMenu opened by one test from satisfying menuOpen in
		// the next test.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private static boolean menuOpen() {
		for (Frame f : Frame.getFrames()) {
			if (f instanceof GlavniMenu && f.isVisible()) return true;
		}
		return false;
	}

	private static Blue login(String user, String pass) throws Exception {
		String[] args = { "1", Integer.toString(Year.now().getValue()), "0", "0" };
		// A one-element array lets the lambda hand the window back, because a lambda can only
		// capture effectively final locals.
		Blue[] b = new Blue[1];
		// invokeAndWait returns only after the click's handler has run on the Swing thread, so the
		// assertions see its outcome; checked exceptions are wrapped because a Runnable cannot
		// throw them.
		SwingUtilities.invokeAndWait(() -> {
			try {
				b[0] = new Blue(args);
				b[0].setVisible(true);
				b[0].w_korisnik.setText(user);
				b[0].w_password.setText(pass);
				b[0].wok.doClick();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		return b[0];
	}

	@Test
	void goodPasswordOpensTheMenu() throws Exception {
		Blue b = login("admin", "admin");
		assertTrue(menuOpen());
		assertFalse(b.isDisplayable());
		assertEquals("0", GlavniMenu.w_nivo);
		assertEquals("admin", GlavniMenu.w_operater);
	}

	@Test
	void wrongPasswordIsRefused() throws Exception {
		Blue b = login("admin", "wrong");
		assertFalse(menuOpen());
		assertTrue(b.isDisplayable());
		assertEquals(Fun.Convert("Korisnik ne postoji i/ili je pogrešna lozinka !"), b.poruka.getText());
	}
}
