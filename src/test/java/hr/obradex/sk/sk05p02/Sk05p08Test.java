/*
 * Starts the window through its main method, fills account 120000 and partner PARTNER, and presses
 * Otvori. The test then checks that the closed items are reopened. A second part types a
 * non-numeric account and expects a dialog naming the input. Setup relies on the shared seedSk
 * data from OAcc and closes veza 2 for the unit; teardown removes that data and closes the
 * connection.
 */
package hr.obradex.sk.sk05p02;

import static hr.obradex.mpvp.maticni.MenuFD.closeAll;
import static hr.obradex.mpvp.maticni.MenuFD.db;
import static hr.obradex.mpvp.maticni.MenuFD.field;
import static hr.obradex.mpvp.maticni.MenuFD.press;
import static hr.obradex.mpvp.maticni.MenuFD.rows;
import static hr.obradex.mpvp.maticni.MenuFD.sql;
import static hr.obradex.mpvp.maticni.MenuFD.window;
import static hr.obradex.test.OAcc.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hr.obradex.mpvp.maticni.MenuFD;

import java.sql.Connection;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** "Otvaranje stavaka po partneru" (Sk05p08) from its main: the closed items of a partner on an account are opened again. */
class Sk05p08Test {

	Connection con;

	@BeforeEach
	void data() throws Exception {
		con = db();
		seedSk(con);
		// Marking veza 2 as closed (os 1) gives the window something to reopen.
		sql(con, "update tkupci set os = 1 where poduzece = 1 and oj = ? and veza = 2", OJ);
	}

	@AfterEach
	void clean() throws Exception {
		closeAll();
		cleanSk(con);
		// The connection opened in data() is closed here, since each test opens a new one.
		con.close();
	}

	@Test
	void opensTheClosedItemsOfThePartner() throws Exception {
		start(Sk05p08::main);
		Sk05p08 w = window(Sk05p08.class);
		polja(w, "w_konto", 120000, "w_partner", PARTNER);
		press(w, "Otvori");
		// The message reports two reopened items for the partner on account 120000.
		assertEquals("Otvorene 2 stavke.", ((JLabel) field(w, "poruka")).getText());
		// Grouping by os yields a single group, os 0 with 4 rows, so no closed item remains in the
		// unit.
		assertEquals(List.of("0|4"), rows(con, "select os, count(*) from tkupci where poduzece = 1 and oj = ? group by os", OJ));
		// an account that is no number is refused
		MenuFD.edt(() -> ((javax.swing.JFormattedTextField) field(w, "w_konto")).setText("x"));
		MenuFD.click(w, "Otvori");
		// The dialog text must contain the rejected input x.
		assertTrue(MenuFD.dialog().contains("x"));
	}
}
