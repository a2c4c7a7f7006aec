package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.util.IniXml;

/**
 * Test support for the retail programs that start from their own main (issue 23): the main runs
 * on the event thread with the session arguments, as GlavniMenuFF starts a program, and a
 * report's viewer command does nothing (acrobatpath "true", as the menu tests set it).
 */
public final class MpStart {

	private MpStart() {
	}

	/** Runs the main, e.g. {@code MpStart.main(() -> Mp26p02.main(MpvpMenu.sesija(96)))}. */
	public static void main(MenuFD.Step main) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}
}
