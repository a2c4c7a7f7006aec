/*
 * Drives the order list Mp55p01 through its named blue buttons against a seeded database. Each
 * test builds session arguments for shop 96 with year 2026, starts the list through MpStart,
 * clicks one button and inspects the form it opens. The connection opened in setUp is shared with
 * tearDown, which closes every window, removes the seed rows and closes the connection.
 */
package hr.obradex.mpvp.mp55p01;

import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.find;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.button2.buttonBlue;
import hr.obradex.mpvp.maticni.MenuFD;
import hr.obradex.test.MpStart;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Mp55p01 from its main (Narudžbe): Dodavanje opens a new order (Mp55p01_1, "Narudžba"). */
class Mp55p01Test {

	Connection con;

	@BeforeEach
	void setUp() throws Exception {
		con = MenuFD.db();
		MpvpMenu.seed(con);
	}

	@AfterEach
	void tearDown() throws Exception {
		MenuFD.closeAll();
		MpvpMenu.clean(con);
		con.close();
	}

	/** The new order opens with its stock list (getFileStatsz) and, on the first click into its items, takes the kind of traffic of the company. */
	@Test
	void aNewOrderTakesTheKindOfTraffic() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		// Index 4 of the session array carries the year (company, nivo, warehouse, shop, year,
		// status, operator), here set to 2026.
		s[4] = "2026";
		MpStart.main(() -> Mp55p01.main(s));
		Mp55p01 list = window(Mp55p01.class);
		buttonBlue dodavanje = find(list, buttonBlue.class, b -> "dodavanje".equals(b.getName()));
		edt(dodavanje::doClick);
		Mp55p01_1 form = window(Mp55p01_1.class);
		// The company's kind-of-traffic code MpvpMenu.PROMET is typed first. Asking the item table
		// whether cell (0, 1) is editable then plays the part of the first click into the items.
		// After that, w_nazprom is expected to hold the name of that code.
		edt(() -> form.w_sifprom.setText(String.valueOf(MpvpMenu.PROMET)));
		JTable jt = (JTable) field(form, "jt");
		onEdt(() -> jt.isCellEditable(0, 1));
		assertEquals("Ulaz 96", form.w_nazprom.getText().trim());
	}

	/** ULJE (F2u) shows its buttons and its stock table with the column headers. */
	@Test
	void uljeShowsItsButtonsAndTheStockTable() throws Exception {
		String[] s = MpvpMenu.sesija(96);
		s[4] = "2026";
		MpStart.main(() -> Mp55p01.main(s));
		Mp55p01 list = window(Mp55p01.class);
		edt(find(list, buttonBlue.class, b -> "f2u".equals(b.getName()))::doClick);
		Mp55p01_F2u ulje = window(Mp55p01_F2u.class);
		JTable jtz = (JTable) field(ulje, "jtz");
		// Both lookups run on the event thread through onEdt because they read live Swing
		// components of the ULJE window.
		assertTrue(onEdt(() -> find(ulje, buttonBlue.class, b -> "ok".equals(b.getName())) != null), "OK");
		assertTrue(onEdt(() -> jtz.getTableHeader().isShowing()), "headers");
	}
}
