/*
 * Starts Maticni for the job tests and fires an item through its submenus. The seeded session
 * ARGS, or one derived from it such as oj's, gives the company, unit and year the job sees. gumb
 * finds the padded buttons of the screens that the job opens.
 */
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
 * seeded session (company 1, operator admin) or a session of the test's own, and a menu item fired
 * through its submenu path and label; the item's branch checks the rights and starts its program
 * with the slots it fills.
 */
public final class MaticniMenu {

	/**
	 * The session of the Knjigovodstvo tests (Glavna knjiga, Blagajna, Kadrovska evidencija): company 1
	 * with the tests' own shop (oj 91) and year 2091, so their ledger, cash desk and counter rows meet
	 * no other rows.
	 */
	public static final String[] KNJIG = { "1", "0", "0", "91", "2091", "0", "admin" };

	private MaticniMenu() {
	}

	/** Starts Maticni with the session as Blue does and gives its window. */
	public static Maticni open(String[] session) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// main gets a copy, so ARGS and KNJIG stay unchanged by it.
		edt(() -> Maticni.main(session.clone()));
		return window(Maticni.class);
	}

	/** Starts Maticni for the seeded session and fires the item (path of submenu texts, then the label). */
	public static void start(String... path) throws Exception {
		start(ARGS, path);
	}

	/**
	 * As start, in a session of its own (e.g. another shop, whose rows no other test touches); returns
	 * once the item's action has run, or has stopped in a modal dialog it opened.
	 */
	public static void start(String[] session, String... path) throws Exception {
		Maticni m = open(session);
		// The second, empty edt call returns only after the events posted by the item's action
		// before it have run.
		edt(() -> choosePath(m.getJMenuBar(), path));
		edt(() -> {
		});
	}

	/** The seeded session of company 1 with this unit (oj). */
	public static String[] oj(int oj) {
		String[] s = ARGS.clone();
		// Slot 3 is the unit; the clone keeps ARGS as seeded for other tests.
		s[3] = String.valueOf(oj);
		return s;
	}

	/** The button whose text, without the blanks the screens pad it with, is this text. */
	public static AbstractButton gumb(Container c, String text) {
		// A button that is missing fails the test at once instead of giving null to the caller.
		AbstractButton b = MenuFD.find(c, AbstractButton.class, x -> x.getText() != null && text.equals(x.getText().trim()));
		if (b == null) throw new AssertionError("no button " + text);
		return b;
	}
}
