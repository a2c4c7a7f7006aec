package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.choose;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

/** Test support for the Sd_menu job tests: the menu built as GlavniMenu builds its tab, with the seeded session. */
public final class SdMenu {

	private SdMenu() {
	}

	/** Sets GlavniMenu's session, builds Sd_menu with the operator's rights and fires the item with this label. */
	public static void start(String label) throws Exception {
		start(label, ARGS);
	}

	/** As start, in a session of its own (e.g. another shop, whose rows no other test touches). */
	public static void start(String label, String[] s) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// The static session is set before the menu is built, so the menu and its items read this
		// company and shop.
		GlavniMenu.w_poduzece = s[0];
		GlavniMenu.w_nivo = s[1];
		GlavniMenu.w_skladiste = s[2];
		GlavniMenu.w_trgovina = s[3];
		GlavniMenu.w_godina = s[4];
		GlavniMenu.w_status = s[5];
		GlavniMenu.w_operater = s[6];
		// Authorization takes the first six session values, "Zadnji_racun" at index 6 and the
		// operator at index 10. Indexes 7 to 9 stay null.
		String[] aut = new String[11];
		System.arraycopy(s, 0, aut, 0, 6);
		aut[6] = "Zadnji_racun";
		aut[10] = s[6];
		// The menu gets the seven session values. Indexes 7 to 9 stay null.
		String[] wparm = new String[10];
		System.arraycopy(s, 0, wparm, 0, 7);
		edt(() -> choose(new Sd_menu(wparm, null, Autorizacija.initAutorizacija(aut)).createMenuBar(wparm), Fun.Convert(label)));
	}

	/** The seeded session of company 1 with this shop (oj). */
	public static String[] oj(int oj) {
		// The clone keeps ARGS unchanged for other tests.
		String[] s = ARGS.clone();
		s[3] = String.valueOf(oj);
		return s;
	}
}
