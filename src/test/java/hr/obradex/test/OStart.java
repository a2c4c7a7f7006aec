package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

/**
 * Test support for the programs of issue 28 that start from their own main: the main runs on the
 * event thread with the session arguments, as GlavniMenuFF starts a program, and a report's viewer
 * command does nothing (acrobatpath "true", as the menu tests set it).
 */
public final class OStart {

	private OStart() {
	}

	/** The seeded session (nivo 0, warehouse 0, shop 0, this year, status 0, operator admin) in a company of the test's own. */
	public static String[] sesija(int poduzece) {
		String[] s = ARGS.clone();
		s[0] = String.valueOf(poduzece);
		return s;
	}

	/** Runs the main, e.g. {@code OStart.main(() -> Dk02p03.main(OStart.sesija(928)))}. */
	public static void main(MenuFD.Step main) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}
}
