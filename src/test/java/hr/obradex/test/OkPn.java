/*
 * Starts the ok and pn programs for tests and clears what they wrote. start lets earlier lookup
 * connections close, reloads the settings and runs main on the event thread; brisi removes the
 * company's rows.
 */
package hr.obradex.test;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;

import hr.obradex.mpvp.maticni.MenuFD.Step;
import hr.obradex.util.IniXml;

import java.sql.Connection;

/**
 * Test support for the ok and pn programs, which no menu opens: a program
 * started from its main with a session of the tests' own company OkPn.PODUZECE (nivo 0, warehouse
 * 0, shop 0, year 2026, status 0, operator admin), as GlavniMenuFF starts a program.
 */
public final class OkPn {

	public static final int PODUZECE = 2662;
	public static final int GODINA = 2026;
	public static final String[] SESSION = { PODUZECE + "", "0", "0", "0", GODINA + "", "0", "admin" };

	private OkPn() {
	}

	/**
	 * Runs the program's main on the event thread with the session (reports show FunMail's print
	 * dialog), once the lookup fields of the windows closed before have closed IniXml's shared
	 * connection (LazyClose, within a second), so that the program opens a fresh one.
	 */
	public static void start(Step main) throws Exception {
		long kraj = System.currentTimeMillis() + 2500;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("LazyClose".equals(t.getName())) t.join(Math.max(1, kraj - System.currentTimeMillis()));
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		edt(main);
	}

	/** Removes the rows the programs wrote for the test company in these tables and the program rights Autorizacija added. */
	public static void brisi(Connection con, String... tablice) throws Exception {
		for (String t : tablice)
			sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
		// tprg is always cleared, even when no table is passed.
		sql(con, "delete from tprg where poduzece = ?", PODUZECE);
	}
}
