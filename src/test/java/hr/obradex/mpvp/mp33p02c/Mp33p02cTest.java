package hr.obradex.mpvp.mp33p02c;

import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp33p02c from its main: the stock of a goods group's articles in the shop (Mp33p02c_1, "Stanje zaliha - kontrola za grupu"). */
class Mp33p02cTest {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
		// Group 9633 differs from the groups of the other list tests, so the range picks only this
		// article, shown with code '96001'.
		sql(con, "update tartikli set sifartc = '96001', sifrogr = 9633 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		// Four pieces in shop 96 for 2026; the 4 is the third cell checked below.
		sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal) values (1, 96, 2026, ?, 4)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theGroupsStockIsListed() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// 2026 in index 4 of the session matches godzal of the stock row inserted in setUp.
		s[4] = "2026";
		MpStart.main(() -> Mp33p02c.main(s));
		Mp33p02c form = window(Mp33p02c.class);
		type(form, "w_robod", 9633);
		type(form, "w_robdo", 9633);
		press(form, "OK");
		Mp33p02c_1 list = window(Mp33p02c_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		// The code cell alone is trimmed; name and stock are compared as they come from the table.
		assertEquals("96001|Artikl 96|4", onEdt(() -> jt.getValueAt(0, 0).toString().trim() + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 2)));
	}
}
