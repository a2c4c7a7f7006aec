package hr.obradex.od;

import static hr.obradex.mpvp.maticni.MenuFD.edt;

import hr.obradex.util.IniXml;

import javax.swing.SwingUtilities;

/**
 * Test support for the od programs that start by themselves: a program runs from its own main with
 * the session arguments, as GlavniMenuFF starts one. The session is company 1 with the tests' own
 * shop 92 and year 2092, so the payroll rows of the tests meet no other rows.
 */
public final class OdStart {

	/**
	 * The session is company 1, shop 92 in slot 3, year 2092 in slot 4, and user admin.
	 */
	public static final String[] SESSION = { "1", "0", "0", "92", "2092", "0", "admin" };

	public interface Program {
		void main(String[] args) throws Exception;
	}

	private OdStart() {
	}

	/** The program's main with the session arguments, on the event thread. */
	public static void start(Program program) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// Each run gets a copy, so a program that writes into its arguments cannot change SESSION
		// for the next one.
		edt(() -> program.main(SESSION.clone()));
	}

	/** As start, for a program that opens a modal dialog at once: main runs later on the event thread. */
	public static void startLater(Program program) throws Exception {
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// invokeLater returns at once, so a modal dialog opened by main does not block the test.
		// Checked exceptions are rethrown unchecked because a Runnable cannot throw them.
		SwingUtilities.invokeLater(() -> {
			try {
				program.main(SESSION.clone());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}
}
