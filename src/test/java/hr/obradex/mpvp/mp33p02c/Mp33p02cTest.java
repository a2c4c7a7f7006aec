package hr.obradex.mpvp.mp33p02c;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.type;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;

import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.List;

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
		sql(con, "update tartikli set sifartc = '96001', sifrogr = 9633 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal) values (1, 96, 2026, ?, 4)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tctrl_grup where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theGroupsStockIsListed() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp33p02c.main(s));
		Mp33p02c form = window(Mp33p02c.class);
		type(form, "w_robod", 9633);
		type(form, "w_robdo", 9633);
		press(form, "OK");
		Mp33p02c_1 list = window(Mp33p02c_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		assertEquals("96001|Artikl 96|4", onEdt(() -> jt.getValueAt(0, 0).toString().trim() + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 2)));
	}

	/**
	 * Obradi CRVENE stamps today's open quantities of a shop as processed and refreshes the list
	 * (pomrefresh); a left click on the shop's column then adds one piece to a new open row and
	 * the next click to that row, while the processed row keeps its quantity.
	 */
	@Test
	void clicksAfterTheRefreshAddToTheOpenRowOnly() throws Exception {
		sql(con, "insert into tctrl_grup (poduzece, sifart, siftrg, godina, datum, kolicina, status) values (1, ?, 503, 2026, current_date, 3, 0)", MpvpMenu.ARTIKL);
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp33p02c.main(s));
		Mp33p02c form = window(Mp33p02c.class);
		type(form, "w_robod", 9633);
		type(form, "w_robdo", 9633);
		press(form, "OK");
		Mp33p02c_1 list = window(Mp33p02c_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		sql(con, "update tctrl_grup set status = 7 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		edt(list::pomrefresh);
		for (String expected : new String[] {"0|1.0000", "0|2.0000"}) {
			edt(() -> {
				Rectangle r = jt.getCellRect(0, 4, true);
				jt.dispatchEvent(new MouseEvent(jt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
			});
			assertEquals(List.of(expected, "7|3.0000"), rows(con, "select status||'|'||kolicina from tctrl_grup where poduzece = 1 and sifart = ? and siftrg = 503 order by status", MpvpMenu.ARTIKL));
		}
	}
}
