package hr.obradex.mpvp.maticni;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;

import hr.obradex.util.IniXml;

import java.sql.Connection;

/**
 * Test support for the MaticniFu job tests: MaticniFu started as BlueFu starts it after the login
 * (the session company, nivo, warehouse, shop, year, status, operator) and a menu job picked by its
 * submenu path and label, as the user picks it from the bar.
 */
public final class MaticniFuMenu {

	/** The test company of the MaticniFu job tests (shop 1), seeded and removed by the tests. */
	public static final String[] SESSION = { "996", "0", "0", "1", "2026", "0", "admin" };
	/**
	 * Must equal SESSION[0]; brisi and partner key every row they write or remove on it.
	 */
	public static final int PODUZECE = 996;

	private MaticniFuMenu() {
	}

	/** Starts MaticniFu with the session as BlueFu does and picks the item of the path (menu, submenus, label). */
	public static MaticniFu start(String... path) throws Exception {
		return start(SESSION, path);
	}

	/** As start, in a session of its own. */
	public static MaticniFu start(String[] session, String... path) throws Exception {
		// The options are loaded before acrobatpath is set on them, and MaticniFu is started after
		// both.
		IniXml.IniXml();
		IniXml.opcije.setProperty("acrobatpath", "true");
		// main gets a copy, so nothing it does to its arguments reaches the shared SESSION array.
		edt(() -> MaticniFu.main(session.clone()));
		MaticniFu m = window(MaticniFu.class);
		MenuFD.choosePath(m.getJMenuBar(), path);
		return m;
	}

	/** Removes the rows of the test company from the tables the jobs write, and its partners' places. */
	public static void brisi(Connection con, String... tablice) throws Exception {
		// A table name cannot be a statement parameter, so it is joined in; the company is bound.
		for (String t : tablice)
			sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
		for (String t : new String[] { "tpartner", "tobjekt", "tfbroj", "tobrada", "tprg", "tlog", "tcheck" })
			sql(con, "delete from " + t + " where poduzece = ?", PODUZECE);
		// Places carry no company, so the test place goes by its code.
		sql(con, "delete from tmjesto where sifmje = 99601");
	}

	/** The place 99601 and a partner of the test company in it. */
	public static void partner(Connection con, int sifpart, String naziv) throws Exception {
		// The place is inserted only when missing, so several partners of one test share it.
		if (MenuFD.one(con, "select sifmje from tmjesto where sifmje = 99601") == null)
			sql(con, "insert into tmjesto (sifmje, nazmje) values (99601, 'H6grad')");
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, nazpart2, ulpart, sifmje, oib, tippart) values (?, ?, ?, '', 'Vrt 6', 99601, '94577403194', '')",
				PODUZECE, sifpart, naziv);
	}
}
