/*
 * Runs Mp33p02 from its own main with a session for shop 96 and checks what the goods-group report
 * lists. It also checks that the search dialog Mp33p02_3 closes on Ok and leaves its filter in the
 * static Mp33p02_1.sql_where.
 */
package hr.obradex.mpvp.mp33p02;

import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp33p02 from its main: OK lists the goods groups' articles with their stock in the shops (Mp33p02_1, "Kontrola za grupu"). */
class Mp33p02Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Moves the seeded article into goods group 9634, which is the range typed in below, and
		// gives it the code the list shows.
		sql(con, "update tartikli set sifartc = '96001', sifrogr = 9634 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theGroupsArticlesAreListed() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// Index 4 of the session array is the year.
		s[4] = "2026";
		MpStart.main(() -> Mp33p02.main(s));
		Mp33p02 form = window(Mp33p02.class);
		type(form, "w_robod", 9634);
		type(form, "w_robdo", 9634);
		press(form, "OK");
		Mp33p02_1 list = window(Mp33p02_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		// Row 0 is the only article of group 9634: its trimmed code and its name.
		assertEquals("96001|Artikl 96", onEdt(() -> jt.getValueAt(0, 0).toString().trim() + "|" + jt.getValueAt(0, 1)));
	}

	@Test
	void theSearchDialogClosesOnOk() throws Exception {
		MenuFD.edt(() -> Mp33p02_3.main(MpvpMenu.sesija(96), null));
		Mp33p02_3 d = window(Mp33p02_3.class);
		type(d, "w_uvjet", "ABC");
		try {
			press(d, "Ok");
			assertFalse(onEdt(d::isVisible));
			// The dialog appends its condition to the static filter, starting with " and (".
			assertEquals(" and (", Mp33p02_1.sql_where.substring(0, 6));
		} finally {
			// sql_where is static and outlives the dialog, so it is emptied for later tests.
			Mp33p02_1.sql_where = "";
		}
	}
}
