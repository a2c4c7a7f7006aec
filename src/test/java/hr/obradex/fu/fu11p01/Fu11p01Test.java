/*
 * Opens the street maintenance window from the MaticniFu menu. It checks the joined street, place
 * and municipality names, and that printing after a search lists only the matching streets. Setup
 * seeds one municipality, place and street chained by code 99641. The print test adds a second
 * street.
 */
package hr.obradex.fu.fu11p01;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.edt;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.onEdt;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MaticniFuMenu;
import hr.obradex.test.MpvpMenu;

import java.sql.Connection;

import javax.swing.JTable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MaticniFu > Matični > NOVI objekti > Ulice opens Održavanje ulica (Fu11p01) with the streets, their places and municipalities. */
class Fu11p01Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		clean();
		sql(con, "insert into topcine (sifopc, nazopc) values (99641, 'H4 opcina')");
		sql(con, "insert into tnaselje (sifra_naselja, naziv_naselja, sifra_opcine) values (99641, 'H4 naselje', 99641)");
		// Each street points to its place, and the place to its municipality, so one row carries
		// all three names.
		sql(con, "insert into tulican (sifra_ulice, naziv_ulice, sifra_naselja) values (99641, 'H4 ulica', 99641)");
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		// Code 99642 is the street that printsTheStreetsOfTheSearch adds.
		sql(con, "delete from tulican where sifra_ulice in (99641, 99642)");
		sql(con, "delete from tnaselje where sifra_naselja = 99641");
		sql(con, "delete from topcine where sifopc = 99641");
		MaticniFuMenu.brisi(con);
	}

	@Test
	void uliceOpensTheStreets() throws Exception {
		MaticniFuMenu.start("Matični", "NOVI objekti", "Ulice");
		JTable jt = (JTable) field(window(Fu11p01.class), "jt");
		// Columns 1, 3 and 5 hold the street, place and municipality names.
		assertEquals("H4 ulica|H4 naselje|H4 opcina", onEdt(() -> jt.getValueAt(0, 1) + "|" + jt.getValueAt(0, 3) + "|" + jt.getValueAt(0, 5)));
	}

	@Test
	void printsTheStreetsOfTheSearch() throws Exception {
		// A second street in the same place, which the search below must pick out.
		sql(con, "insert into tulican (sifra_ulice, naziv_ulice, sifra_naselja) values (99642, 'H4 trg', 99641)");
		MaticniFuMenu.start("Matični", "NOVI objekti", "Ulice");
		Fu11p01 w = window(Fu11p01.class);
		press(w, "Traži");
		Fu11p01_4 t = window(Fu11p01_4.class);
		// The search text "trg" is set directly on the dialog's w_opis field on the event thread.
		edt(() -> t.w_opis.setText("trg"));
		press(t, "OK");
		String s = MpvpMenu.print(() -> press(w, "Štampa"));
		// Only the searched street is printed, not the other street in the same place.
		assertTrue(s.contains("H4 trg") && !s.contains("H4 ulica"), s);
	}
}
