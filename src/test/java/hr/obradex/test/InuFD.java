package hr.obradex.test;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.Autorizacija;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** Test support for the Inu_menu job tests: the menu as GlavniMenu builds its tab, with the seeded session. */
public final class InuFD {

	private InuFD() {
	}

	/** Builds Inu_menu with GlavniMenu's session statics and rights, and clicks the menu item with this label. */
	public static void start(String label) throws Exception {
		String[] a = MenuFD.ARGS;
		GlavniMenu.w_poduzece = a[0];
		GlavniMenu.w_nivo = a[1];
		GlavniMenu.w_skladiste = a[2];
		GlavniMenu.w_trgovina = a[3];
		GlavniMenu.w_godina = a[4];
		GlavniMenu.w_status = a[5];
		GlavniMenu.w_operater = a[6];
		// Autorizacija takes 21 slots: 0-5 are the session from ARGS, 6 the program name, 10 the
		// operator, and the rest empty strings rather than null.
		String[] aut = new String[21];
		java.util.Arrays.fill(aut, "");
		System.arraycopy(a, 0, aut, 0, 6);
		aut[6] = "Zadnji_racun";
		aut[10] = a[6];
		Vector programi = Autorizacija.initAutorizacija(aut);
		MenuFD.edt(() -> {
			// The seven session values are extended by an eighth slot, the tab title the menu is
			// given.
			String[] wparm = java.util.Arrays.copyOf(a, 8);
			wparm[7] = "Investicije \n ";
			JMenuItem item = item(new Inu_menu(wparm, null, programi).createMenuBar(wparm), label);
			// A missing item fails the test with its label rather than a NullPointerException.
			if (item == null) throw new AssertionError("no menu item " + label);
			item.doClick();
		});
	}

	/** Starts the menu job, presses Dodavanje in its list window and gives the entry form. */
	public static <T extends Window> T dodavanje(String label, Class<? extends Window> list, Class<T> form) throws Exception {
		start(label);
		MenuFD.press(MenuFD.window(list), "Dodavanje");
		return MenuFD.window(form);
	}

	static JMenuItem item(Component c, String label) {
		// A JMenu is never returned, so a submenu whose text equals the label is searched, not
		// clicked. The search is depth-first, and the first match wins.
		if (c instanceof JMenuItem && !(c instanceof JMenu) && label.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
		// A JMenu's items sit in its popup, reached through getMenuComponents, not among its
		// container children.
		Component[] kids = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component k : kids) {
			JMenuItem m = item(k, label);
			if (m != null) return m;
		}
		return null;
	}
}
