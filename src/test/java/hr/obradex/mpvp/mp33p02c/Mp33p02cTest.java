/*
 * Starts Mp33p02c from its main with a shop 96 session and the year set to 2026. Each test types
 * goods group 9633 as both ends of the range and then inspects the list window Mp33p02c_1 and the
 * tctrl_grup rows behind it. setUp gives the seeded article code 96001, puts it in group 9633 and
 * gives it 4 pieces of stock. tearDown removes every row the tests insert, including document
 * types, tcheck settings, partner 503 and the wholesale documents of warehouse 96, before the
 * shared cleaning.
 */
package hr.obradex.mpvp.mp33p02c;

import static hr.obradex.mpvp.maticni.MenuFD.click;
import static hr.obradex.mpvp.maticni.MenuFD.dialog;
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
		// Both w_robod and w_robdo receive 9633, so only this article falls in the range.
		sql(con, "update tartikli set sifartc = '96001', sifrogr = 9633 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "insert into tzalihe_mp (poduzece, siftrg, godzal, sifart, kolzal) values (1, 96, 2026, ?, 4)", MpvpMenu.ARTIKL);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		sql(con, "delete from tctrl_grup where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		sql(con, "delete from tvrdokum where poduzece = 1 and nazdok = 'Mp33p02cTest'");
		// Joining program and id with a dot matches the three tcheck keys inserted by the Obradi
		// test, including Vp03p02_1.96, whose program name itself holds a dot.
		sql(con, "delete from tcheck where poduzece = 1 and program||'.'||id in ('Mp41p01_1.SIFPLAC', 'Mp41p01_1.SIFPROM', 'Vp03p02_1.96.OBRACPP')");
		sql(con, "delete from tpartner where poduzece = 1 and sifpart = 503");
		sql(con, "delete from tobracpp where poduzece = 1 and sifobrac = 96");
		// Any wholesale documents of warehouse 96 are removed from all four tables, heads and
		// items alike.
		for (String t : new String[] {"tizdsta_vp", "tizdgla_vp", "tprista_vp", "tprigla_vp"})
			sql(con, "delete from " + t + " where poduzece = 1 and sifskla = 96");
		MpvpMenu.clean(con);
		con.close();
	}

	@Test
	void theGroupsStockIsListed() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// Index 4 of the session array is the year; 2026 matches the godzal of the stock row
		// inserted in setUp.
		s[4] = "2026";
		MpStart.main(() -> Mp33p02c.main(s));
		Mp33p02c form = window(Mp33p02c.class);
		type(form, "w_robod", 9633);
		type(form, "w_robdo", 9633);
		press(form, "OK");
		Mp33p02c_1 list = window(Mp33p02c_1.class);
		JTable jt = find(list, JTable.class, t -> true);
		// The cells are read on the event thread, and column 0 is trimmed before comparing. The
		// expected row is code 96001, the name, and stock 4.
		assertEquals("96001|Artikl 96|4", onEdt(() -> jt.getValueAt(0, 0).toString().trim() + "|" + jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 2)));
	}

	/**
	 * Obradi CRVENE stamps today's open quantities of a shop as processed and refreshes the list
	 * (pomrefresh); a left click on the shop's column then adds one piece to a new open row and
	 * the next click to that row, while the processed row keeps its quantity.
	 */
	@Test
	void clicksAfterTheRefreshAddToTheOpenRowOnly() throws Exception {
		// Three pieces with status 0 and today's date, under siftrg 503, are the open quantity
		// before any processing.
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
		// Setting status 7 directly in the database marks the three pieces as processed, so the
		// refresh that follows reads them as such.
		sql(con, "update tctrl_grup set status = 7 where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL);
		// pomrefresh reloads the list on the event thread, so the clicks below work from the
		// processed state.
		edt(list::pomrefresh);
		// The first click must add a new status 0 row with 1 piece and the second must raise that
		// same row to 2. The status 7 row keeps its 3 pieces both times. The query orders by
		// status, so the open row always comes first.
		for (String expected : new String[] {"0|1.0000", "0|2.0000"}) {
			edt(() -> {
				Rectangle r = jt.getCellRect(0, 4, true);
				// A single left click at 5 pixels inside cell (0, 4) is sent straight to the table
				// as a MOUSE_CLICKED event.
				jt.dispatchEvent(new MouseEvent(jt, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
			});
			assertEquals(List.of(expected, "7|3.0000"), rows(con, "select status||'|'||kolicina from tctrl_grup where poduzece = 1 and sifart = ? and siftrg = 503 order by status", MpvpMenu.ARTIKL));
		}
	}

	/**
	 * Obradi CREVNE (Mp33p02c_20) for an article without a price in the shop: its order line
	 * cannot be priced, so the run stops with a message and the quantity stays to be ordered.
	 */
	@Test
	void obradiCrveneLeavesAnArticleWithoutAPriceToOrder() throws Exception {
		// Each document type is added only if it is missing, and the id is bound twice, once for
		// the insert and once for the not exists check. Types that already exist are left as they
		// are, and tearDown removes only those named Mp33p02cTest.
		for (int sifdok : new int[] {200, 300, 310, 500, 550, 600})
			sql(con, "insert into tvrdokum (poduzece, sifdok, nazdok, oj) select 1, ?, 'Mp33p02cTest', 1 where not exists (select 1 from tvrdokum where poduzece = 1 and sifdok = ?)", sifdok, sifdok);
		// These number counters start at 1 for unit 96 and year 2026, one each for document types
		// 200, 300, 310 and 600.
		for (int sifdok : new int[] {200, 300, 310, 600})
			sql(con, "insert into tbroj (poduzece, godina, sifdok, oj, broj) values (1, 2026, ?, 96, 1)", sifdok);
		// The partner code 503 is the same value as the siftrg of the control row inserted below.
		sql(con, "insert into tpartner (poduzece, sifpart, nazpart1, vlapart, oib, tippart) values (1, 503, 'AC3', 503, '94577403194', ' ')");
		sql(con, "insert into tobracpp (poduzece, sifobrac, nazobrac, dalipdv) values (1, 96, 'PDV 96', 1)");
		// Three tcheck settings, two under program Mp41p01_1 and one under Vp03p02_1.96.
		sql(con, "insert into tcheck (poduzece, program, id, sifra) values (1, 'Mp41p01_1', 'SIFPLAC', '96'), (1, 'Mp41p01_1', 'SIFPROM', '70'), (1, 'Vp03p02_1.96', 'OBRACPP', '96')");
		// Two open pieces, and no receipt is posted in this test, so the article has no price in
		// the shop.
		sql(con, "insert into tctrl_grup (poduzece, sifart, siftrg, godina, datum, kolicina, status) values (1, ?, 503, 2026, current_date, 2, 0)", MpvpMenu.ARTIKL);
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp33p02c.main(s));
		Mp33p02c form = window(Mp33p02c.class);
		type(form, "w_robod", 9633);
		type(form, "w_robdo", 9633);
		press(form, "OK");
		click(window(Mp33p02c_1.class), "Obradi CREVNE");
		// Handles the message the run stops with.
		dialog();
		// A single row, still status 0 with 2 pieces, shows that nothing was marked as processed
		// and no extra row was written.
		assertEquals(List.of("0|2.0000"), rows(con, "select status||'|'||kolicina from tctrl_grup where poduzece = 1 and sifart = ?", MpvpMenu.ARTIKL));
	}
}
