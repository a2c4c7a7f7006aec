package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.ARGS;
import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.IniXml;

import javax.swing.SwingUtilities;

/**
 * Test support for the li and sk items of Maticni, which is not in the build yet: a program is
 * started as the item's branch starts it, with the rights check of par[6] and the argument array
 * xx (session slots 0-6, xx[7] the program, xx[8] " ").
 */
public final class MaticniMenu {

	private MaticniMenu() {
	}

	public interface Program {
		void main(String[] xx) throws Exception;
	}

	/** The item's xx for program prg in session s. */
	public static String[] xx(String prg, String[] s) {
		String[] xx = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
		System.arraycopy(s, 0, xx, 0, 7);
		xx[7] = prg;
		xx[8] = " ";
		return xx;
	}

	/** Checks the operator's rights for prg as the branch does and starts the program with xx on the event thread. */
	public static void start(String prg, Program program) throws Exception {
		start(prg, program, ARGS);
	}

	/** As start, in a session of its own (e.g. another unit, whose rows no other test touches). */
	public static void start(String prg, Program program, String[] s) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] par = { s[0], s[1], s[2], s[3], s[4], s[5], prg, "", "", "", "", "", "" };
		if (!Autorizacija.Autorizacija(par)) throw new AssertionError("no rights for " + prg);
		String[] xx = xx(prg, s);
		edt(() -> program.main(xx));
	}

	/** As start, for an item of MaticniFu, which passes the session in slots 0-6 and leaves 7-8 empty. */
	public static void startFu(String prg, Program program, String[] s) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		String[] par = { s[0], s[1], s[2], s[3], s[4], s[5], prg };
		if (!Autorizacija.Autorizacija(par)) throw new AssertionError("no rights for " + prg);
		String[] wparm = { s[0], s[1], s[2], s[3], s[4], s[5], s[6], "", "" };
		edt(() -> program.main(wparm));
	}

	/** As start, later on the event thread, for a program whose main asks in modal dialogs. */
	public static void startLater(String prg, Program program, String[] s) throws Exception {
		IniXml.IniXml();
		String[] par = { s[0], s[1], s[2], s[3], s[4], s[5], prg, "", "", "", "", "", "" };
		if (!Autorizacija.Autorizacija(par)) throw new AssertionError("no rights for " + prg);
		String[] xx = xx(prg, s);
		SwingUtilities.invokeLater(() -> {
			try {
				program.main(xx);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/** The seeded session of company 1 with this unit (oj). */
	public static String[] oj(int oj) {
		String[] s = ARGS.clone();
		s[3] = String.valueOf(oj);
		return s;
	}
}
