package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;

import javax.swing.SwingUtilities;

/**
 * Test support for the job tests of Maticni's Knjigovodstvo items (Glavna knjiga, Blagajna,
 * Kadrovska evidencija) while Maticni is out of the build: a program is called as Maticni's
 * actionPerformed calls it, the rights check with the item's program code in par[6], then main
 * with xx: the session, the operator and the item's slots 7 and 8 (17 slots). The session is
 * company 1 with the tests' own shop (oj 91) and year 2091, so the ledger, cash desk and counter
 * rows of the tests meet no other rows.
 */
public final class KnjigMenu {

	public static final String[] SESSION = { "1", "0", "0", "91", "2091", "0", "admin" };

	public interface Program {
		void main(String[] xx) throws Exception;
	}

	private KnjigMenu() {
	}

	/** xx as Maticni fills it for an item: session, operator, slots 7 and 8. */
	public static String[] xx(String s7, String s8) {
		String[] xx = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(SESSION, 0, xx, 0, 7);
		xx[7] = s7;
		xx[8] = s8;
		return xx;
	}

	/** The item's rights check (its program code in par[6]) and then the program's main, on the event thread. */
	public static void start(String code, String s7, String s8, Program program) throws Exception {
		String[] xx = rights(code, s7, s8);
		edt(() -> program.main(xx));
	}

	/** As start, for a program that opens a modal dialog at once: main runs later on the event thread. */
	public static void startLater(String code, String s7, String s8, Program program) throws Exception {
		String[] xx = rights(code, s7, s8);
		SwingUtilities.invokeLater(() -> {
			try {
				program.main(xx);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	private static String[] rights(String code, String s7, String s8) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(SESSION, 0, par, 0, 6);
		par[6] = code;
		if (!Autorizacija.Autorizacija(par)) throw new AssertionError("no rights for " + code);
		return xx(s7, s8);
	}
}
