/*
 * Edits a user property through the Mat_menuFF menu. Set-up stores property TST998 with value
 * stara under the machine's login name. The test selects its row in the list, opens Ispravak,
 * checks that the dialog shows the stored value and saves a new one. The row is keyed by the login
 * name, not by the session operator, so the change must land under the login name.
 */
package hr.obradex.mpvp.mp52p01;

import static hr.obradex.mpvp.maticni.MenuFD.awaitText;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.one;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.GlavniMenuFF;
import hr.obradex.test.Mat_menuFF;

import java.sql.Connection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** User property (Mat_menuFF): the properties of the machine's login name, listed and kept from the list window. */
class Mp52p01Test {

	static final String PROPID = "TST998";
	/**
	 * This is the login name of the JVM's user, so the property belongs to whoever runs the tests.
	 */
	static final String USER = System.getProperty("user.name");
	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		ocisti();
		sql(con, "insert into tuserprop (username, prog, id, value) values (?, 'Mp07p01', ?, 'stara')", USER, PROPID);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		ocisti();
		con.close();
	}

	private void ocisti() throws Exception {
		// Deletes by id alone, across every user name, so a row left under another login is
		// removed as well.
		sql(con, "delete from tuserprop where id = ?", PROPID);
	}

	/** Builds Mat_menuFF with GlavniMenuFF's session statics and fires the menu item with this label. */
	static void start(String label) throws Exception {
		String[] s = MenuFD.ARGS;
		GlavniMenuFF.w_poduzece = s[0];
		GlavniMenuFF.w_nivo = s[1];
		GlavniMenuFF.w_skladiste = s[2];
		GlavniMenuFF.w_trgovina = s[3];
		GlavniMenuFF.w_godina = s[4];
		GlavniMenuFF.w_status = s[5];
		GlavniMenuFF.w_operater = s[6];
		Mat_menuFF m = MenuFD.onEdt(() -> new Mat_menuFF(s, null));
		MenuFD.choose(m.getJMenuBar(), label);
	}

	/** The session's operator (admin) is not the login name: Ispravak still changes the listed row. */
	@Test
	void ispravakChangesTheListedPropertyOfTheLoginName() throws Exception {
		start("User property");
		Mp52p01 l = window(Mp52p01.class);
		edt(() -> {
			for (int i = 0; i < Mp52p01.jt.getRowCount(); i++)
				if (PROPID.equals(String.valueOf(Mp52p01.jt.getValueAt(i, 2)).trim())) Mp52p01.jt.setRowSelectionInterval(i, i);
		});
		press(l, "Ispravak");
		Mp52p01_2 d = window(Mp52p01_2.class);
		assertEquals("stara", MenuFD.onEdt(() -> d.w_value.getText().trim()));
		edt(() -> d.w_value.setText("nova"));
		press(d, "OK");
		awaitText(d, "poruka", "Podaci promijenjeni");
		assertEquals("nova", one(con, "select value from tuserprop where username = ? and id = ?", USER, PROPID));
	}
}
