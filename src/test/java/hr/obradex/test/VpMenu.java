package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.choosePath;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;

import java.awt.Container;


/**
 * Test support for the Vp_menu job tests: the menu built as GlavniMenu builds its "Veleprodaja" tab,
 * with the seeded session. A label that stands in several submenus is reached through its path.
 */
public final class VpMenu {

	private VpMenu() {
	}

	/** Sets GlavniMenu's session, builds Vp_menu with the operator's rights and fires the item (path of submenu texts, then the item's label). */
	public static void start(String... path) throws Exception {
		start(ARGS, path);
	}

	/** As start, in a session of its own (e.g. another warehouse, whose rows no other test touches). */
	public static void start(String[] s, String... path) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		GlavniMenu.w_poduzece = s[0];
		GlavniMenu.w_nivo = s[1];
		GlavniMenu.w_skladiste = s[2];
		GlavniMenu.w_trgovina = s[3];
		GlavniMenu.w_godina = s[4];
		GlavniMenu.w_status = s[5];
		GlavniMenu.w_operater = s[6];
		// Authorization takes the first six session values, "Zadnji_racun" at index 6 and the
		// operator at index 10.
		String[] aut = new String[11];
		System.arraycopy(s, 0, aut, 0, 6);
		aut[6] = "Zadnji_racun";
		aut[10] = s[6];
		String[] wparm = new String[10];
		System.arraycopy(s, 0, wparm, 0, 7);
		// The tab text is passed exactly as GlavniMenu gives it, blanks and line break included.
		wparm[7] = "Veleprodaja \n ";
		edt(() -> {
			Container c = new Vp_menu(wparm, null, Autorizacija.initAutorizacija(aut)).createMenuBar(wparm);
			// The path is chosen in the same event-thread task that builds the menu bar.
			choosePath(c, path);
		});
	}

	/** The session of company 1 with this warehouse. */
	public static String[] skladiste(int skl) {
		// Index 2 of the session is the warehouse. The clone keeps ARGS unchanged.
		String[] s = ARGS.clone();
		s[2] = String.valueOf(skl);
		return s;
	}

}
