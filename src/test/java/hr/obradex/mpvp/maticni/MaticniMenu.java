package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.choosePath;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.util.IniXml;

import java.awt.Container;

import javax.swing.AbstractButton;

/**
 * Test support for the Maticni job tests: Maticni started as Blue starts it after the login, with the
 * seeded session (company 1, operator admin), and a menu item fired through its submenu path and label.
 */
public final class MaticniMenu {

	private MaticniMenu() {
	}

	/** Starts Maticni with the session as Blue does and gives its window. */
	public static Maticni open(String[] session) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(() -> Maticni.main(session.clone()));
		return window(Maticni.class);
	}

	/** Starts Maticni for the seeded session and fires the item (path of submenu texts, then the label). */
	public static void start(String... path) throws Exception {
		start(ARGS, path);
	}

	/** As start, in a session of its own (e.g. another shop, whose rows no other test touches). */
	public static void start(String[] session, String... path) throws Exception {
		Maticni m = open(session);
		edt(() -> choosePath(m.getJMenuBar(), path));
	}

	/** The button whose text, without the blanks the screens pad it with, is this text. */
	public static AbstractButton gumb(Container c, String text) {
		AbstractButton b = MenuFD.find(c, AbstractButton.class, x -> text.equals(x.getText().trim()));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}
}
